/*
 * Empty class with no fields or methods, holding no coupon state.
 */
package cn.lorleto.marketing.common.coupon;

public class CouponContext {
}
