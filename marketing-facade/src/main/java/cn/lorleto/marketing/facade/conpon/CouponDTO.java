/*
 * Holds only its serialVersionUID, which fixes the class's serialized identity.
 */
package cn.lorleto.marketing.facade.conpon;

import java.io.Serializable;

/**
 * 优惠券数据传输对象; the coupon endpoints are still empty, so it has no fields yet.
 */
public class CouponDTO implements Serializable {

    private static final long serialVersionUID = -3355823627453402153L;
}
