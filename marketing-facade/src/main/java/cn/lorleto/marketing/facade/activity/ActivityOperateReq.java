/*
 * Serializable request naming one activity, the status it should move to, and the job number of
 * whoever asks.
 */
package cn.lorleto.marketing.facade.activity;

import java.io.Serializable;

import lombok.Data;

/**
 * 活动操作请求对象: 暂停 重新开始 终止
 */
@Data
public class ActivityOperateReq implements Serializable {

    private static final long serialVersionUID = 4620962346237196541L;
    /**
     * 活动编号
     */
    private String activityNo;
    /**
     * 目标状态
     */
    private Integer status;
    /**
     * 操作人工号
     */
    private String jobNo;
}
