package cn.lorleto.marketing.common.enums;

/**
 * 描述: 优惠券类型
 */
public enum CouponType {
    ;
}
