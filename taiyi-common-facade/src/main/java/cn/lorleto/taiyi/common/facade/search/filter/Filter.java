/*
 * A single comparison: a value paired with the FilterType applied to it.
 */
package cn.lorleto.taiyi.common.facade.search.filter;

/**
 * 过滤
 */
public interface Filter<T> {

    T getValue();

    FilterType getType();
}
