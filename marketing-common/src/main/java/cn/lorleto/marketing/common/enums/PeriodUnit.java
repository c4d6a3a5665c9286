/*
 * Time units for coupon periods, stored by their code string through EnumValue.
 */
package cn.lorleto.marketing.common.enums;

import com.baomidou.mybatisplus.annotation.EnumValue;

import java.util.Arrays;

/**
 * 描述: 半年券时间单位
 */
public enum PeriodUnit {

    /**
     * 半年券时间单位
     */
    YEAR("YEAR", "年"),

    MONTH("MONTH", "月"),

    WEEK("WEEK", "周"),

    DAY("DAY", "天");


    @EnumValue
    private String code;

    private String desc;

    PeriodUnit(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    /**
     * Linear scan with exact, case-sensitive equals: resolve("MONTH") gives MONTH, while "month",
     * an unknown code or null gives null rather than an exception.
     */
    public static PeriodUnit resolve(String code) {
        return Arrays.stream(PeriodUnit.values()).filter(periodUnit -> periodUnit.getCode().equals(code)).findFirst().orElse(null);
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }


}
