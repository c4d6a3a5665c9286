/*
 * Supplies a column name plus a priority used to order fields.
 */
package cn.lorleto.taiyi.common.facade.search;

/**
 * 列的别名
 */
public interface IColumn {

    String getColumn();

    /**
     * 优先使用逻辑字段中的定义，中如果为空则使用实体/字段的定义
     */
    int getPriority();
}
