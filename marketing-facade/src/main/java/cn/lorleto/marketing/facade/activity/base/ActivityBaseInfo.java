/*
 * Form for creating or changing an activity's base data, checked with bean validation. Name must
 * be non-blank. Type, start, end, amount threshold and repeat flag must be non-null. activityNo,
 * subType, description, status, commonCodes and jonNo may be left null. Jackson writes both times
 * through DateJsonSerializer. The not-null checks reject only missing values and leave the content
 * of each value unchecked.
 */
package cn.lorleto.marketing.facade.activity.base;

import cn.lorleto.marketing.common.enums.ActivityType;
import cn.lorleto.taiyi.common.facade.jackson.DateJsonSerializer;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import lombok.Data;

/**
 * 活动基本信息对象; activityNo 为空时新增, 否则修改
 */
@Data
public class ActivityBaseInfo implements Serializable {

    private static final long serialVersionUID = -3178224360583145628L;
    /**
     * 活动编号
     */
    private String activityNo;
    /**
     * 活动名称
     */
    @NotBlank(message = "活动名称不能为空")
    private String name;
    /**
     * 活动类型
     */
    @NotNull(message = "活动类型不能为空")
    private ActivityType type;
    /**
     * 活动子类型
     */
    private String subType;
    /**
     * 活动描述
     */
    private String description;
    /**
     * 开始时间
     */
    @NotNull(message = "开始时间不能为空")
    @JsonSerialize(using = DateJsonSerializer.class)
    private Date startTime;
    /**
     * 结束时间
     */
    @NotNull(message = "结束时间不能为空")
    @JsonSerialize(using = DateJsonSerializer.class)
    private Date endTime;
    /**
     * 订单金额门槛
     */
    @NotNull(message = "金额门槛不能为空")
    private BigDecimal limitAmt;
    /**
     * 是否重复 1:是
     */
    @NotNull(message = "是否重复不能为空")
    private Integer repeatFlag;
    /**
     * 活动状态
     */
    private Integer status;
    /**
     * 门店共用码, 逗号分隔
     */
    private String commonCodes;
    /**
     * 操作人工号
     */
    private String jonNo;
}
