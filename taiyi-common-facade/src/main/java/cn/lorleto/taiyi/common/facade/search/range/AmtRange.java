/*
 * Serializable BigDecimal range with no custom JSON handling; both bounds start null and are set
 * independently, with no check that lower is at most upper.
 */
package cn.lorleto.taiyi.common.facade.search.range;

import java.io.Serializable;
import java.math.BigDecimal;

public class AmtRange implements Range<BigDecimal>, Serializable {
    private static final long serialVersionUID = 2757620363595603974L;
    private BigDecimal lower;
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
