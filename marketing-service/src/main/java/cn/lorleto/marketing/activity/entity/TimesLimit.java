/*
 * Holds an activity's participation caps as a MyBatis-Plus entity with Lombok-generated accessors:
 * total, daily and monthly counts, each set separately per shop and per member.
 */
package cn.lorleto.marketing.activity.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;

import lombok.Data;

import java.util.Date;

/**
 * 参与次数限制
 *
 */
@Data
public class TimesLimit {
    /**
     * The database auto-increment assigns the id, and MyBatis-Plus fills it back in after insert.
     */
    @TableId(type = IdType.AUTO)
    private Integer id;
    /**
     * 活动编号
     */
    private String activityNo;
    /**
     * 单个店铺参与总次数
     */
    private Integer shopTotal;
    /**
     * 单个店铺参与每日次数
     */
    private Integer shopDaily;
    /**
     * 单个店铺参与每月次数
     */
    private Integer shopMonthly;
    /**
     * 单个用户参与总次数
     */
    private Integer memberTotal;
    /**
     * 单个用户参与次数每日次数
     */
    private Integer memberDaily;
    /**
     * 单个用户参与次数每月次数
     */
    private Integer memberMonthly;
    /**
     * 创建时间
     */
    private Date createTime;
}
