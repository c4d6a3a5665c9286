/*
 * Declares an empty coupon creation request type with no fields.
 */
package cn.lorleto.marketing.facade.conpon;

public class CouponCreateReq {
}
