/*
 * Lists the two ways a reward's validity period is expressed, each with a numeric code (1 or 2)
 * and a Chinese label read through the getters.
 */
package cn.lorleto.marketing.common.enums;

/**
 * 描述: 奖励有效期类型
 */
public enum DurationType {

    /**
     * 绝对有效期: 开始和结束时间
     */
    ABSOLUTE(1, "绝对有效期"),

    /**
     * 相对有效期: 时间长度和单位
     */
    RELATIVE(2, "相对有效期");

    private int code;

    private String desc;

    DurationType(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
