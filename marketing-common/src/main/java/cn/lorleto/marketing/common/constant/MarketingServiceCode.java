/*
 * Enumerates the marketing service's error codes. Each constant pairs a numeric code from 3001
 * upward with a Chinese message, and the ServiceCode interface exposes both so callers can report
 * a failure by constant.
 */
package cn.lorleto.marketing.common.constant;

import cn.lorleto.taiyi.common.facade.ServiceCode;

public enum  MarketingServiceCode implements ServiceCode {
    //活动基本信息不能为空
    ACTIVITY_BASE_INFO_NOT_NULL(3001, "活动基本信息不能为空"),

    //活动重复策略信息不能为空
    ACTIVITY_REPEAT_INFO_NOT_NULL(3002, "活动重复策略信息不能为空"),

    AMT_INVALID(3003, "金额不正确"),

    ACTIVITY_NOT_FIND(3004,"根据活动编号未查询到活动"),

    ACTIVITY_END_STATUS_CANNOT_BE_MODIFIED(3005,"活动不可被修改"),

    PERIOD_UNIT_ERROR(3006,"周期单位有误"),

    REWARD_TYPE_ERROR(3007,"奖励类型有误"),

    REWARD_PUSH_FAIL(3008, "奖励发放失败"),
    
    TIMES_LIMIT_ERROR(3009,"次数限制错误"),

    REPEAT_COMMIT(3010, "不可重复提交"),

    ACTIVITY_NOT_REPEAT_USE(3011, "已参加活动"),
    
    COUPON_CODE_IS_NULL(3012, "券编码不能为空"),

    COUPON_REPEAT(3013, "同一个券奖励中券编号不能重复"),
    
    REPEAT_TIMEINTERVAL_ERROR(3014, "重复时间间隔开始时间不能大于结束时间"),

    ACTIVITY_CHOSE_INCORRECT(3015, "所选活动不正确");
    /**
     * The codes run consecutively from 3001 to 3015 with no repeats. Nothing here checks that
     * codes are unique, so a new constant must pick an unused number itself.
     */
    private int code;
    private String message;

    MarketingServiceCode(int code, String message){
        this.code = code;
        this.message = message;
    }

    @Override
    public int getCode() {
        return this.code;
    }

    @Override
    public String getMessage() {
        return this.message;
    }
}
