/*
 * Lists business scenarios whose code repeats the constant name, next to a Chinese label.
 * MyBatis-Plus writes and reads that code through @EnumValue, so changing a code string would stop
 * rows already stored under the old string from mapping to the constant.
 */
package cn.lorleto.marketing.common.enums;

import com.baomidou.mybatisplus.annotation.EnumValue;

/**
 * 描述: 业务场景
 */
public enum Scenario {

    RECHARGE("RECHARGE", "充值"),

    NET("NET", "上网"),

    SALES("SALES", "销售");

    /**
     * This code is the stored value of a participation record's scenario.
     */
    @EnumValue
    private String code;

    private String desc;

    Scenario(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
