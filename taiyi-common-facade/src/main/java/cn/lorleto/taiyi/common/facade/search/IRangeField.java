/*
 * A named search field bounded by an upper and a lower value of type T.
 */
package cn.lorleto.taiyi.common.facade.search;

/**
 * 区间字段
 */
public interface IRangeField<T> extends IField {

    T getUpper();

    T getLower();
}
