/*
 * A named search field that declares which SortType to sort by.
 */
package cn.lorleto.taiyi.common.facade.search;

import cn.lorleto.taiyi.common.facade.search.sort.SortType;

/**
 * 标注在查询对象的排序字段
 */
public interface ISortField extends IField {

    SortType getSortType();

}
