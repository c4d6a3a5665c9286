/*
 * A Jackson serializer that writes a BigDecimal amount divided by 100 as a JSON number; for
 * example, 1234 is written as 12.34.
 */
package cn.lorleto.taiyi.common.facade.jackson;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;
import java.math.BigDecimal;

/**
 * 金额序列化（分->元）, AmtJsonDeserializer 的逆操作
 */
public class AmtJsonSerializer extends JsonSerializer<BigDecimal> {

    @Override
    public void serialize(BigDecimal amt, JsonGenerator jsonGenerator, SerializerProvider serializerProvider) throws IOException {
        // divide without a scale or rounding mode returns the exact quotient, which always exists
        // for a divisor of 100.
        jsonGenerator.writeNumber(amt.divide(BigDecimal.valueOf(100)));
    }
}
