/*
 * A start and end date pair used as an activity's time span. Jackson writes both dates through
 * DateJsonSerializer when the pair is sent as JSON.
 */
package cn.lorleto.marketing.facade.activity;

import cn.lorleto.taiyi.common.facade.jackson.DateJsonSerializer;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 时间段
 */
@Data
public class TimeInterval implements Serializable {

    private static final long serialVersionUID = -2204283418427400563L;

    @JsonSerialize(using = DateJsonSerializer.class)
    private Date startTime;

    @JsonSerialize(using = DateJsonSerializer.class)
    private Date endTime;
}
