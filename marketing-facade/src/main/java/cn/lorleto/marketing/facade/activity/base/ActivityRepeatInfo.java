/*
 * Describes how an activity recurs: a required time unit plus value, start and end, all kept as
 * plain strings with no parsing here. The creation time is written through a custom Jackson
 * serializer, while reading JSON uses Jackson's default Date handling.
 */
package cn.lorleto.marketing.facade.activity.base;

import cn.lorleto.taiyi.common.facade.jackson.DateJsonSerializer;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.io.Serializable;
import java.util.Date;

import javax.validation.constraints.NotBlank;

import lombok.Data;

/**
 * 活动重复信息对象
 */
@Data
public class ActivityRepeatInfo implements Serializable {
    private static final long serialVersionUID = 5291171799737224771L;
    /**
     * 活动编号
     */
    private String activityNo;
    /**
     * 活动重复时间单位
     */
    @NotBlank(message = "重复时间单位不能为空")
    private String repeatUnit;
    /**
     * 重复值
     */
    private String repeatValue;
    /**
     * 重复开始
     */
    private String repeatStart;
    /**
     * 重复结束
     */
    private String repeatEnd;
    /**
     * 创建时间
     */
    @JsonSerialize(using = DateJsonSerializer.class)
    private Date createTime;
}
