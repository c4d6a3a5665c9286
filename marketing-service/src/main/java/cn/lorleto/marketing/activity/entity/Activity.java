/*
 * Activity row for MyBatis-Plus, keyed by activityNo. It holds the base data, the status, the shop
 * codes, and audit fields for who created and last updated the row and when.
 */
package cn.lorleto.marketing.activity.entity;

import cn.lorleto.marketing.common.enums.ActivityType;

import com.baomidou.mybatisplus.annotation.TableId;

import lombok.Data;
import lombok.ToString;

import java.math.BigDecimal;
import java.util.Date;

/**
 * 活动
 */
@Data
@ToString
public class Activity {

    /**
     * Keyed by activityNo, which IdGenerator makes before insert.
     */
    @TableId
    private String activityNo;
    private String name;
    private ActivityType type;
    private String subType;
    private String description;
    private Date startTime;
    private Date endTime;
    private BigDecimal limitAmt;
    /**
     * 1 means the activity repeats.
     */
    private Integer repeatFlag;
    /**
     * 0 下架/暂停, 1 进行中, 2 已结束
     */
    private Integer status;
    /**
     * 门店共用码, 逗号分隔
     */
    private String commonCodes;
    private String createBy;
    private Date createTime;
    private String updateBy;
    private Date updateTime;

}
