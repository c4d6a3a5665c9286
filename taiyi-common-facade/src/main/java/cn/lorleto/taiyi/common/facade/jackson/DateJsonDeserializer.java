/*
 * Reads a JSON number as epoch milliseconds and returns it as a Date.
 */
package cn.lorleto.taiyi.common.facade.jackson;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;
import java.util.Date;

/**
 * 时间时间戳反序列化
 */
public class DateJsonDeserializer extends JsonDeserializer<Date> {
    @Override
    public Date deserialize(JsonParser jsonParser, DeserializationContext deserializationContext) throws IOException, JsonProcessingException {
        if (jsonParser != null) {
            // Date counts milliseconds, so a value sent in seconds would land only days after the
            // epoch.
            return new Date(jsonParser.getLongValue());
        }

        return null;
    }
}
