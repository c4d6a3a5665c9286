/*
 * Final, stateless holder of one static method that maps a CouponContext to an AbstractCoupon.
 */
package cn.lorleto.marketing.common.factory;

import cn.lorleto.marketing.common.AbstractCoupon;
import cn.lorleto.marketing.common.coupon.CouponContext;

/**
 * 描述: 优惠券工厂
 * 用于生产 准确的优惠券
 */
public final class CouponFactory {

    public static AbstractCoupon createCoupon(CouponContext context) {
        return  null;
    }
}
