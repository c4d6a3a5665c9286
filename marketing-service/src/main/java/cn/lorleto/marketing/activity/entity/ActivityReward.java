/*
 * Maps an activity reward to a MyBatis-Plus entity with Lombok-generated accessors, holding either
 * a gift amount or coupon details plus a validity window.
 */
package cn.lorleto.marketing.activity.entity;

import cn.lorleto.marketing.common.enums.PeriodUnit;
import cn.lorleto.marketing.common.enums.RewardType;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;

import lombok.Data;
import lombok.ToString;

import java.math.BigDecimal;
import java.util.Date;

@Data
@ToString
public class ActivityReward {

    /**
     * IdType.AUTO leaves id null on insert so the database's auto-increment assigns it, which lets
     * one activityNo own several reward rows.
     */
    @TableId(type = IdType.AUTO)
    private Integer id;
    private String activityNo;
    private Boolean referenceFlag;
    private RewardType rewardType;
    /**
     * BigDecimal keeps the amount exact, with no binary rounding.
     */
    private BigDecimal giftAmt;
    private String couponCode;
    private Boolean singleShopFlag;
    private Integer couponQuantity;
    private Integer durationType;
    private Date startTime;
    private Date endTime;
    private Integer durationLen;
    private PeriodUnit durationUnit;
    private String versionNo;
    private Date createTime;
    private Date updateTime;

}
