package cn.lorleto.marketing.common.enums;

/**
 * 描述: 优惠券记录状态
 */
public enum CouponRecordState {

    /**
     * 未使用
     */
    NOT_USED,

    /**
     * 锁定
     */
    LOCKED,

    /**
     * 已使用
     */
    USED,

    /**
     * 过期
     */
    EXPIRED
}
