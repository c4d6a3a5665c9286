/*
 * Serializable bean linking a coupon number to a rule id, with accessors from Lombok's @Data.
 */
package cn.lorleto.marketing.facade.conpon;

import java.io.Serializable;

import lombok.Data;

@Data
public class CouponRuleDTO implements Serializable {

    private static final long serialVersionUID = -120566711453078572L;

    private String couponNo;
    /**
     * 规则id
     */
    private Integer ruleId;
}
