/*
 * Extends SortField with a column and a priority copied from a FieldRule, and orders instances by
 * ascending priority so that a list of them can be sorted into the order in which their columns
 * are applied.
 */
package cn.lorleto.taiyi.common.facade.search.sort;

import cn.lorleto.taiyi.common.facade.search.ColumnUtils;
import cn.lorleto.taiyi.common.facade.search.ILogicSortField;
import cn.lorleto.taiyi.common.facade.search.rule.FieldRule;

/**
 * 逻辑排序
 */
public class LogicSortField extends SortField implements ILogicSortField,Comparable<LogicSortField> {
	private static final long serialVersionUID = -1471776389940500604L;
	private String column;
	private int priority;

	public LogicSortField() {
		super();
	}

	public LogicSortField(SortField sortField) {
		setName(sortField.getName());
		setSortType(sortField.getSortType());
	}

	/**
	 * With a null fieldRule, only name and sort type are copied, so column stays null and priority
	 * stays 0.
	 */
	public LogicSortField(SortField sortField, FieldRule fieldRule) {
		this(sortField);
		if (fieldRule != null) {
			this.column = fieldRule.getColumn();
			priority = fieldRule.getPriority();
		}
	}

	/**
	 * @return 获取排序列名的SQL语句
	 */
	@Override
	public String getColumn() {
		return ColumnUtils.format(column, getName());
	}

	public void setColumn(String column) {
		this.column = column;
	}

	/**
	 * @return 优先级。数序小的优先排序。
	 */
	@Override
	public int getPriority() {
		return priority;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	/**
	 * 根据优先级排序
	 */
	@Override
	public int compareTo(LogicSortField another) {
		// Subtraction gives a negative result when this priority is smaller; for example, 1
		// against 3 gives -2, so 1 sorts first.
		return priority - another.getPriority();
	}

}
