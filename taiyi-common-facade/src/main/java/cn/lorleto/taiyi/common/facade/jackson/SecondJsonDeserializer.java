/*
 * Reads a JSON millisecond count and returns it as whole seconds.
 */
package cn.lorleto.taiyi.common.facade.jackson;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;

/**
 * 毫秒转成秒
 */
public class SecondJsonDeserializer extends JsonDeserializer<Long> {


    @Override
    public Long deserialize(JsonParser jsonParser, DeserializationContext deserializationContext) throws IOException, JsonProcessingException {
        if (jsonParser != null) {
            // Integer division truncates toward zero and never rounds up: 1500 and 1999 both give
            // 1, and -1500 gives -1.
            return jsonParser.getLongValue() / 1000;
        }
        return null;
    }
}
