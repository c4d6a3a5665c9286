package cn.lorleto.taiyi.common.facade.search.filter;

/**
 * 类型
 */
public enum FilterType {

    /**
     * DefaultLogicFilterField helpers create only EQ, GE and LE; GT and LT need addValue.
     */
    EQ, // 等于
    GT,  // 大于
    GE, // 大于等于
    LT,  // 小于
    LE; // 小于等于
}
