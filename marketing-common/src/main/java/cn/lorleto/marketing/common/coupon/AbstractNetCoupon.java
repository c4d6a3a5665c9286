/*
 * Coupon subtype that adds no members to AbstractCoupon.
 */
package cn.lorleto.marketing.common.coupon;

import cn.lorleto.marketing.common.AbstractCoupon;

public class AbstractNetCoupon extends AbstractCoupon {
}
