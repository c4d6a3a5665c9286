package cn.lorleto.taiyi.common.facade.search;

/**
 * 逻辑排序
 */
public interface ILogicSortField extends ISortField, IColumn {

}
