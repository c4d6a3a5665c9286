/*
 * Serializable page query over activities, filtered by number, name, type and status.
 */
package cn.lorleto.marketing.facade.activity;

import cn.lorleto.marketing.common.enums.ActivityType;

import java.io.Serializable;

import lombok.Data;

/**
 * 活动分页查询请求对象; 为空的条件不参与查询
 */
@Data
public class ActivityPageReq implements Serializable {

    private static final long serialVersionUID = -1537496296658318270L;

    /**
     * Defaults to the first page with 10 rows when the caller sets neither field.
     */
    private int pageNum = 1;

    private int pageSize = 10;
    /**
     * 活动编号
     */
    private String activityNo;
    /**
     * 活动名称, 模糊匹配
     */
    private String name;
    /**
     * 活动类型
     */
    private ActivityType type;
    /**
     * 活动状态
     */
    private Integer status;
}
