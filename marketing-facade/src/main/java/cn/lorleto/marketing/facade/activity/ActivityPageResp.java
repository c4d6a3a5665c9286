/*
 * One row of the activity page query: the activity's basic fields, its status and its shop codes,
 * plus a time span. Jackson writes both dates through DateJsonSerializer.
 */
package cn.lorleto.marketing.facade.activity;

import cn.lorleto.marketing.common.enums.ActivityType;
import cn.lorleto.taiyi.common.facade.jackson.DateJsonSerializer;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;

/**
 * 活动分页查询结果
 */
@Data
public class ActivityPageResp implements Serializable {

    private static final long serialVersionUID = 6958316652372400127L;

    private String activityNo;

    private String name;

    private ActivityType type;

    private String description;

    private BigDecimal limitAmt;

    /**
     * 1 means the activity repeats, as ActivityBaseInfo states.
     */
    private Integer repeatFlag;

    private Integer status;

    /**
     * Comma-separated shop common codes, in the same form as Activity.
     */
    private String commonCodes;

    @JsonSerialize(using = DateJsonSerializer.class)
    private Date startTime;

    @JsonSerialize(using = DateJsonSerializer.class)
    private Date endTime;
    /**
     * 活动时间段
     */
    private TimeInterval time;
}
