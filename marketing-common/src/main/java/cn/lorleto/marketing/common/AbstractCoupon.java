package cn.lorleto.marketing.common;

/**
 * 描述: 抽象优惠券
 * 优惠券的基类, 由 CouponFactory 生产
 */
public abstract class AbstractCoupon {
}
