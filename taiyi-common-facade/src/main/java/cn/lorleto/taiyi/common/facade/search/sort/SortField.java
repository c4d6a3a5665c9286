/*
 * Pairs a field name with a SortType; the one-argument constructor defaults to ASC, while the
 * no-argument one leaves both null for setters or deserialization to fill.
 */
package cn.lorleto.taiyi.common.facade.search.sort;

import cn.lorleto.taiyi.common.facade.search.ISortField;

import java.io.Serializable;

/**
 * 字段排序规则
 */
public class SortField implements ISortField,Serializable {
	private static final long serialVersionUID = -4451916472250383555L;
	private String name;
	private SortType sortType;

	public SortField() {

	}

	public SortField(String name) {
		this(name, SortType.ASC);
	}

	/**
	 * Neither value is checked, so a null name or sort type is stored as given.
	 */
	public SortField(String name, SortType sortType) {
		this.name = name;
		this.sortType = sortType;
	}

	/**
	 * @return 字段名称.
	 */
	@Override
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return 排序类型.
	 */
	@Override
	public SortType getSortType() {
		return sortType;
	}

	public void setSortType(SortType sortType) {
		this.sortType = sortType;
	}
}
