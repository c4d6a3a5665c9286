/*
 * Holds one stored version of an activity reward's settings, keyed by activity number and reward
 * ID and labelled by versionNo, as a MyBatis-Plus entity whose accessors Lombok @Data generates.
 * It covers the reward type, the gift amount, and coupon details: code, quantity, shop
 * restriction, and validity given by durationType, start and end times, or a length with a
 * PeriodUnit.
 */
package cn.lorleto.marketing.activity.entity;

import cn.lorleto.marketing.common.enums.PeriodUnit;
import cn.lorleto.marketing.common.enums.RewardType;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;

import lombok.Data;

import java.util.Date;

/**
 * 活动奖励模板版本历史
 *
 */
@Data
public class ActivityRewardVersion {
   /**
    * With IdType.AUTO, MyBatis-Plus leaves the id to the database's auto-increment on insert and
    * writes the generated key back into this field.
    */
   @TableId(type= IdType.AUTO)
    private Integer id;
    /**
     * 奖励ID
     */
    private Integer rewardId;
    /**
     * 活动编号
     */
    private String activityNo;
    /**
     * 是否参考
     */
    private Boolean referenceFlag;


    /**
     * 奖励类型
     */
    private RewardType rewardType;

    /**
     * 暖心礼物价格
     */
    private Double giftAmt;

    /**
     * 优惠券编码
     */
    private String couponCode;
    /**
     * 是否指定门店使用
     */
    private Boolean singleShopFlag;

    /**
     * 优惠券数量
     */
    private Integer couponQuantity;
    /**
     * 优惠券时间类型
     */
    private Integer durationType;
    /**
     * 开始时间
     */
    private Date startTime;
    /**
     * 结束时间
     */
    private Date endTime;
    /**
     * 时间长度
     */
    private Integer durationLen;

    /**
     * 时间长度单位
     */
    private PeriodUnit durationUnit;
    /**
     * 版本号
     */
    private String versionNo;
    /**
     * 创建时间
     */
    private Date createTime;
    /**
     * 更新时间
     */
    private Date updateTime;
}
