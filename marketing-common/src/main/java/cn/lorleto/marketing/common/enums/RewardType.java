/*
 * Reward kinds, persisted as int codes 1 to 5 through EnumValue.
 */
package cn.lorleto.marketing.common.enums;

import com.baomidou.mybatisplus.annotation.EnumValue;

import java.util.Arrays;

/**
 * 描述: 奖励枚举
 */

public enum RewardType {

    GIFT_MONEY(1, "赠送金"),

    COUPON(2, "券"),

    COUPON_PKG(3, "券包"),

    POINTS(4, "积分"),

    RED_PACKET(5, "红包");

    @EnumValue
    private int code;
    private String desc;

    RewardType(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    /**
     * Scans values in order for a matching code: resolve(3) gives COUPON_PKG, while 0 or any code
     * outside 1 to 5 gives null, so callers must check.
     */
    public static RewardType resolve(int code) {
        return Arrays.stream(RewardType.values()).filter(rewardType -> rewardType.getCode() == code).findFirst().orElse(null);
    }

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

}
