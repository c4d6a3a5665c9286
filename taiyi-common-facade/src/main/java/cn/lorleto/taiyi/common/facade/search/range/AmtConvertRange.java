/*
 * Holds a BigDecimal lower and upper bound as a Range that Java can serialize. Each bound goes
 * through AmtJsonSerializer and AmtJsonDeserializer when written to or read from JSON, unlike
 * AmtRange, which keeps Jackson's default BigDecimal handling.
 */
package cn.lorleto.taiyi.common.facade.search.range;

import cn.lorleto.taiyi.common.facade.jackson.AmtJsonDeserializer;
import cn.lorleto.taiyi.common.facade.jackson.AmtJsonSerializer;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.io.Serializable;
import java.math.BigDecimal;

public class AmtConvertRange implements Range<BigDecimal>, Serializable {
    private static final long serialVersionUID = 2757620363595603974L;

    /**
     * Either bound may stay null, and nothing here checks that lower does not exceed upper.
     */
    @JsonDeserialize(using = AmtJsonDeserializer.class)
    @JsonSerialize(using = AmtJsonSerializer.class)
    private BigDecimal lower;
    @JsonDeserialize(using = AmtJsonDeserializer.class)
    @JsonSerialize(using = AmtJsonSerializer.class)
    private BigDecimal upper;

    @Override
    public BigDecimal getLower() {
        return lower;
    }

    public void setLower(BigDecimal lower) {
        this.lower = lower;
    }

    @Override
    public BigDecimal getUpper() {
        return upper;
    }

    public void setUpper(BigDecimal upper) {
        this.upper = upper;
    }
}
