/*
 * A serializable data holder for one reward attached to an activity, such as a gift amount or a
 * number of coupons, with its validity window given either as a start and end time or as a length
 * plus a unit. Lombok's @Data generates the getters, setters, equals, hashCode and toString.
 */
package cn.lorleto.marketing.facade.activity.base;

import cn.lorleto.taiyi.common.facade.jackson.DateJsonSerializer;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.validation.constraints.NotNull;

import lombok.Data;

@Data
public class ActivityRewardInfo implements Serializable {

    private static final long serialVersionUID = -4326095114622845305L;

    private String uuid;

    private Integer id;

    private String activityNo;

    /**
     * Starts as false rather than null, so JSON that omits the field still reads as false.
     */
    private Boolean referenceFlag = false;

    /**
     * This is the only constrained field, and it is checked only when a Bean Validation validator
     * runs on the object.
     */
    @NotNull(message = "奖励类型不能为空")
    private Integer rewardType;

    private BigDecimal giftAmt;

    private String couponCode;

    private Boolean singleShopFlag;

    private Integer couponQuantity;

    private Integer durationType;

    /**
     * Only JSON output goes through DateJsonSerializer; reading JSON still uses Jackson's default
     * Date handling.
     */
    @JsonSerialize(using= DateJsonSerializer.class)
    private Date startTime;

    @JsonSerialize(using= DateJsonSerializer.class)
    private Date endTime;

    private Integer durationLen;

    private String durationUnit;
}
