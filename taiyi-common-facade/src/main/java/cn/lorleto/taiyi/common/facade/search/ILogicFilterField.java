package cn.lorleto.taiyi.common.facade.search;

/**
 * 逻辑字段 =>优先使用标注在查询对象的列（field），如果为空，使用属性列（column）
 */
public interface ILogicFilterField extends IFilterField, IColumn {
}
