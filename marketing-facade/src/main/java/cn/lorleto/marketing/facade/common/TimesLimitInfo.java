/*
 * Holds per-activity usage caps for shops and members as a serializable bean whose accessors
 * Lombok's @Data generates. Five counts carry @NotNull and are checked only when a Bean Validation
 * validator runs on the bean. The shop monthly count and activityNo have no constraint and may
 * stay null.
 */
package cn.lorleto.marketing.facade.common;

import java.io.Serializable;

import javax.validation.constraints.NotNull;

import lombok.Data;

@Data
public class TimesLimitInfo implements Serializable {

    private static final long serialVersionUID = -5979940389583047440L;

    private String activityNo;
    /**
     * 门店总次数
     */
    @NotNull(message = "门店最大次数不能为空")
    private Integer shopTotal;
    /**
     * 门店日次数
     */
    @NotNull(message = "门店单日最大次数不能为空")
    private Integer shopDaily;
    /**
     * 门店月次数
     */
    private Integer shopMonthly;
    /**
     * 会员总次数
     */
    @NotNull(message = "会员最大次数不能为空")
    private Integer memberTotal;
    /**
     * 用户日限次
     */
    @NotNull(message = "会员单日最大次数不能为空")
    private Integer memberDaily;
    /**
     * 用户月限次
     */
    @NotNull(message = "会员单月最大次数不能为空")
    private Integer memberMonthly;

}
