/*
 * A plain mutable bean implementing IFieldRule. Name, group, column and priority are set through
 * the setters and returned unchanged by the getters.
 */
package cn.lorleto.taiyi.common.facade.search.rule;

/**
 * 字段规则: 字段名、分组、列名、优先级
 */
public class FieldRule implements IFieldRule {

    private String name;
    private String group;
    /**
     * May stay null or empty. When such a value is passed to ColumnUtils.format, the column is
     * derived from the name instead.
     */
    private String column;
    /**
     * Defaults to 0 when never set.
     */
    private int priority;

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    @Override
    public String getColumn() {
        return column;
    }

    public void setColumn(String column) {
        this.column = column;
    }

    @Override
    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }
}
