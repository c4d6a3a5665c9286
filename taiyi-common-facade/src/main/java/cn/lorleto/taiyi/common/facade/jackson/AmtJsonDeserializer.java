/*
 * Reads a JSON amount given in yuan and returns it in fen by multiplying the parsed decimal by
 * 100.
 */
package cn.lorleto.taiyi.common.facade.jackson;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;
import java.math.BigDecimal;

/**
 * 金额反序列化（元->分）
 */
public class AmtJsonDeserializer extends JsonDeserializer<BigDecimal> {

    @Override
    public BigDecimal deserialize(JsonParser jsonParser, DeserializationContext deserializationContext) throws IOException, JsonProcessingException {
        if (jsonParser != null) {
            String amtStr = jsonParser.getText();
            // The text 12.34 gives 1234.00, which keeps the input's scale; text that is not a
            // number makes the BigDecimal constructor throw NumberFormatException.
            return new BigDecimal(amtStr).multiply(BigDecimal.valueOf(100));
        }

        return null;
    }
}
