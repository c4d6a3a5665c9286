package cn.lorleto.taiyi.common.facade.search.sort;

/**
 * ASC and asc are distinct constants, so an equality check against ASC does not match asc, and the
 * same holds for DESC and desc.
 */
public enum SortType {
	/**
	 * 升序
	 */
	ASC,
	/**
	 * 降序
	 */
	DESC,
	/**
	 * 升序
	 */
	asc,
	/**
	 * 降序
	 */
	desc
}
