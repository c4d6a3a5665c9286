package cn.lorleto.taiyi.common.facade.search.range;

/**
 * Bounds of a search range. The getters return whatever was set, so either bound may be null.
 */
public interface Range<T> {
    /**
     * 上限
     *
     * @return 上限
     */
    T getUpper();

    /**
     * 下限
     *
     * @return 下限
     */
    T getLower();
}
