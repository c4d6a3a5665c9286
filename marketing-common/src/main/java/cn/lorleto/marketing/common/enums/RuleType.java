/*
 * Rule categories an activity can be checked against, each persisted by its code string through
 * EnumValue; every code here is spelled the same as its constant name, so TIMES_LIMIT is stored as
 * "TIMES_LIMIT" and stored values match name().
 */
package cn.lorleto.marketing.common.enums;

import com.baomidou.mybatisplus.annotation.EnumValue;

/**
 * 描述: 规则类型
 * 规则类型尽量不动
 * 硬编码 固化规则
 */
public enum RuleType {
    /**
     * 门店
     */
    SHOP("SHOP","门店"),

    /**
     * 会员
     */
    MEMBER("MEMBER", "会员"),

    /**
     * 重复
     * 例如：每天可以做5次限制，那这里该 次数就是 5
     */
    REPEAT("REPEAT", "重复"),

    /**
     * 商品
     */
    GOODS("GOODS", "商品"),

    /**
     * 金额
     */
    AMT("AMT", "金额"),

    /**
     * 次数限制
     */
    TIMES_LIMIT("TIMES_LIMIT","次数限制"),

    /**
     * 自定义
     */
    GROOVY("GROOVY","自定义");

    @EnumValue
    private String code;
    private String desc;
    RuleType(String code, String desc) {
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
