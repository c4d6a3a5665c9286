/*
 * A Jackson serializer that writes a Date as its epoch milliseconds from getTime. One second after
 * the epoch becomes 1000, whatever the time zone.
 */
package cn.lorleto.taiyi.common.facade.jackson;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;
import java.util.Date;

/**
 * 时间序列化为时间戳(毫秒), DateJsonDeserializer 的逆操作
 */
public class DateJsonSerializer extends JsonSerializer<Date> {

    @Override
    public void serialize(Date date, JsonGenerator jsonGenerator, SerializerProvider serializerProvider) throws IOException {
        jsonGenerator.writeNumber(date.getTime());
    }
}
