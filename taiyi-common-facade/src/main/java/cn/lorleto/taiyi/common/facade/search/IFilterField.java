/*
 * A named search field that carries the list of value filters applied to it.
 */
package cn.lorleto.taiyi.common.facade.search;

import cn.lorleto.taiyi.common.facade.search.filter.ValueFilter;

import java.util.List;

/**
 * 过滤字段
 */
public interface IFilterField extends IField {

    List<ValueFilter> getFilters();
}
