/*
 * Coupon query with one primitive int type, which reads 0 if never set.
 */
package cn.lorleto.marketing.facade.conpon;

import java.io.Serializable;

import lombok.Data;

@Data
public class CouponQuery implements Serializable {

    private static final long serialVersionUID = -2234507841282536148L;

    private int type;

}
