package cn.lorleto.marketing.common.shop;

/**
 * 门店范围
 */
public interface ShopRange {
    //门店的编码是否包含
    boolean contains(String commonCode);
}
