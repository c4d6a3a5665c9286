/*
 * Declares an empty coupon record transfer type with no fields.
 */
package cn.lorleto.marketing.facade.conpon;

public class CouponRecordDTO {
}
