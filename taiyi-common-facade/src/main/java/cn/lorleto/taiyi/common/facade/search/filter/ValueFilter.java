/*
 * Holds one filter condition as a value and a FilterType; it implements Filter raw, so the value
 * is typed Object.
 */
package cn.lorleto.taiyi.common.facade.search.filter;

import java.io.Serializable;

/**
 * 标注在查询属性上面
 */
public class ValueFilter implements Filter, Serializable {
    private static final long serialVersionUID = 3665699198342682598L;

    /**
     * Java serialization of a ValueFilter succeeds only if this value is itself serializable.
     */
    private Object value;
    private FilterType type;

    public ValueFilter() {
    }

    public ValueFilter(Object value, FilterType filterType) {
        this.value = value;
        this.type = filterType;
    }

    @Override
    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    @Override
    public FilterType getType() {
        return type;
    }

    public void setType(FilterType type) {
        this.type = type;
    }

}
