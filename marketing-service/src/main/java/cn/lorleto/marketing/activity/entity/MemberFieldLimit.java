/*
 * Row tying an activity to one member tag and the value that tag must hold, with the row's
 * creation time.
 */
package cn.lorleto.marketing.activity.entity;

import lombok.Data;

import java.util.Date;

/**
 * 会员字段限制: 参与活动的会员标签需满足的值
 */
@Data
public class MemberFieldLimit {

    private String activityNo;
    /**
     * 会员标签, 例如 APP_MEMBER
     */
    private String field;
    /**
     * 要求的标签值
     */
    private String item;
    private Date createTime;

}
