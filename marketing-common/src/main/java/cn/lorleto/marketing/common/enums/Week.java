/*
 * Days of the week, declared from Sunday so ordinal() runs 0 for SUNDAY to 6 for SATURDAY; codes
 * are short forms of uneven length, such as TUES and THUR.
 */
package cn.lorleto.marketing.common.enums;

/**
 * 描述: 星期
 */
public enum  Week {

    //星期
    SUNDAY("SUN", "周日"),

    MONDAY("MON", "周一"),

    TUESDAY("TUES", "周二"),

    WEDNESDAY("WED", "周三"),

    THURSDAY("THUR", "周四"),

    FRIDAY("FRI", "周五"),

    SATURDAY("SAT", "周六");




    private String code;

    private String desc;

    Week(String code, String desc) {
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
