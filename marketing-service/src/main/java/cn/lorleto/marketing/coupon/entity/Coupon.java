/*
 * Coupon row, with Lombok @Data over its single couponNo field.
 */
package cn.lorleto.marketing.coupon.entity;

import lombok.Data;

/**
 * 优惠券; the coupon endpoints are still empty, so only its number is mapped.
 */
@Data
public class Coupon {

    private String couponNo;

}
