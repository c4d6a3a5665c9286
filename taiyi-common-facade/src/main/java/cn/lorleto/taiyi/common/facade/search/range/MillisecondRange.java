/*
 * Long range with no JSON converters on its bounds, unlike SecondRange, so Jackson writes each
 * bound as a plain number; either bound may be null.
 */
package cn.lorleto.taiyi.common.facade.search.range;

import java.io.Serializable;

public class MillisecondRange implements Range<Long>, Serializable {
    private static final long serialVersionUID = 8618985744911878356L;

    private Long lower;

    private Long upper;

    public void setLower(Long lower) {
        this.lower = lower;
    }

    public void setUpper(Long upper) {
        this.upper = upper;
    }

    @Override
    public Long getUpper() {
        return upper;
    }

    @Override
    public Long getLower() {
        return lower;
    }
}
