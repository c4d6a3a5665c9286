/*
 * A Lombok @Data bean of nullable Integer counts for members and shops over total, monthly and
 * daily windows; TimesLimitRule reads one instance as caps and another as counts used so far.
 */
package cn.lorleto.marketing.common.policy;

import lombok.Data;

@Data
public class TimesLimitPolicy {
    /**
     * 用户累计次数限制
     */
    private Integer memberTotal;
    /**
     * 用户日累计次数限制
     */
    private Integer memberDaily;
    /**
     * 用户月累计次数限制
     */
    private Integer memberMonthly;
    /**
     * 商家总累计次数限制
     */
    private Integer shopTotal;
    /**
     * 商家日累计次数限制
     */
    private Integer shopDaily;
    /**
     * TODO 暂时不开放次数限制.如果启用,注意规则逻辑调整<br>
     * {@link cn.lorleto.marketing.common.rule.common.TimesLimitRule#preprocessTimes}
     */

    @Deprecated
    private Integer shopMonthly;
}
