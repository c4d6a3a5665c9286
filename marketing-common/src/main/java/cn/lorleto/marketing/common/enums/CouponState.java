package cn.lorleto.marketing.common.enums;

/**
 * 描述: 优惠券状态
 */

public enum CouponState {

    /**
     * 新券
     */
    NEW,

    /**
     * 等待
     */
    PENDING,

    /**
     * 生效中
     */
    USING,

    /**
     * 删除
     */
    DELETE
}
