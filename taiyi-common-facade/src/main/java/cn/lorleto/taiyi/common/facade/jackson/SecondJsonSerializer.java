/*
 * A Jackson serializer that writes a Long count of seconds as milliseconds; for example, 90 is
 * written as 90000.
 */
package cn.lorleto.taiyi.common.facade.jackson;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;

/**
 * 秒转成毫秒, SecondJsonDeserializer 的逆操作
 */
public class SecondJsonSerializer extends JsonSerializer<Long> {

    @Override
    public void serialize(Long seconds, JsonGenerator jsonGenerator, SerializerProvider serializerProvider) throws IOException {
        // seconds is unboxed and multiplied in long arithmetic, which wraps around beyond about
        // 9.2e15 seconds.
        jsonGenerator.writeNumber(seconds * 1000);
    }
}
