/*
 * Collects, for one named search field, a list of value conditions plus the column and priority
 * used to place it in a query. Value constructors start the list with one equality filter, and the
 * add methods append further conditions. The FieldRule constructors copy column and priority from
 * a rule, and instances sort by ascending priority.
 */
package cn.lorleto.taiyi.common.facade.search.filter;

import cn.lorleto.taiyi.common.facade.search.ColumnUtils;
import cn.lorleto.taiyi.common.facade.search.ILogicFilterField;
import cn.lorleto.taiyi.common.facade.search.rule.FieldRule;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 默认逻辑字段
 */
public class DefaultLogicFilterField implements ILogicFilterField, Comparable<DefaultLogicFilterField> {

    private static final Pattern hump_pattern = Pattern.compile("[A-Z]");

    private String name;
    /**
     * Created here so constructors and add methods can append directly; getFilters returns this
     * same list, so changes a caller makes to it show up here.
     */
    private List<ValueFilter> filters = new ArrayList<>();
    private String column;
    private int priority;

    public DefaultLogicFilterField() {
    }

    public DefaultLogicFilterField(String name, Object value) {
        this.name = name;
        this.filters.add(new ValueFilter(value, FilterType.EQ));
    }

    public DefaultLogicFilterField(String name, Object value, int priority) {
        this(name, value);
        this.priority = priority;
    }

    /**
     * Chains through the three- and two-argument constructors, so the equality filter is added
     * once before priority and column are set.
     */
    public DefaultLogicFilterField(String name, Object value, int priority, String column) {
        this(name, value, priority);
        this.column = column;
    }

    /**
     * Leaves filters empty until an add method is called.
     */
    public DefaultLogicFilterField(String name, FieldRule fieldRule) {
        this.name = name;
        this.priority = fieldRule.getPriority();
        this.column = fieldRule.getColumn();
    }

    public DefaultLogicFilterField(String name, Object value, FieldRule fieldRule) {
        this.name = name;
        this.filters.add(new ValueFilter(value, FilterType.EQ));
        this.priority = fieldRule.getPriority();
        this.column = fieldRule.getColumn();
    }


    public void addValue(Object value, FilterType filterType) {
        this.filters.add(new ValueFilter(value, filterType));
    }

    /**
     * Bounds are inclusive: the lower value adds GE and the upper adds LE, so bounds of 5 and 10
     * both match 5 and 10.
     */
    public void addLowerValue(Object value) {
        this.filters.add(new ValueFilter(value, FilterType.GE));
    }

    public void addUpperValue(Object value) {
        this.filters.add(new ValueFilter(value, FilterType.LE));
    }


    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getColumn() {
        // The stored column is not returned directly; it is passed together with the name to
        // ColumnUtils.format.
        return ColumnUtils.format(column, getName());
    }

    public void setColumn(String column) {
        this.column = column;
    }

    @Override
    public List<ValueFilter> getFilters() {
        return filters;
    }

    public void setFilters(List<ValueFilter> filters) {
        this.filters = filters;
    }

    @Override
    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    @Override
    public int compareTo(DefaultLogicFilterField o) {
        // Lower priority sorts first: priorities 1 and 3 give -2, which places 1 ahead.
        return this.priority - o.getPriority();
    }

}
