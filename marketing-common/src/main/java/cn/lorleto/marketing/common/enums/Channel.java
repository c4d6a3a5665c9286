/*
 * Entry channels named by an activity's scenario; MyBatis-Plus stores each constant as its code
 * string through EnumValue, so renaming a code would stop matching values already stored.
 */
package cn.lorleto.marketing.common.enums;

import com.baomidou.mybatisplus.annotation.EnumValue;

/**
 * 描述: 场景定义
 */
public enum  Channel {

    APP("APP", "网鱼APP"),

    ZFB_APP("ZFB_APP", "支付宝小程序"),

    WX_APP("WX_APP", "微信小程序"),

    POS("POS", "POS"),

    YZS("YZS", "鱼助手"),

    /**
     * 手工
     */
    MANUAL("MANUAL", "手工");


    @EnumValue
    private String code;

    private String desc;

    Channel(String code, String desc) {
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
