/*
 * Supplies a group name string, which IFieldRule combines with IField and IColumn.
 */
package cn.lorleto.taiyi.common.facade.search.rule;

/**
 * @return 分组
 */
public interface IFieldGroup {
    String getGroup();
}
