package cn.lorleto.marketing.common.policy;

import cn.lorleto.marketing.common.enums.PeriodUnit;

import lombok.Data;

/**
 * 活动重复周期: WEEK/MONTH 用 repeatValue, DAY/YEAR 用 repeatStart 和 repeatEnd
 */
@Data
public class RepeatPolicy {
    /**
     * 周期单位
     */
    private PeriodUnit periodUnit;
    /**
     * 重复值, 逗号分隔, 例如 "1,3,5"
     */
    private String repeatValue;
    /**
     * 重复开始, DAY 为 HH:mm, YEAR 为 MM/dd
     */
    private String repeatStart;
    /**
     * 重复结束
     */
    private String repeatEnd;
}
