/*
 * One rule engine result as shown to a member. It carries the rule entity's number, type, gift
 * amounts and available and chosen flags next to the activity's basic data. Jackson writes both
 * dates through DateJsonSerializer.
 */
package cn.lorleto.marketing.facade.activity.apply;

import cn.lorleto.taiyi.common.facade.jackson.DateJsonSerializer;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;

/**
 * 展示给会员的活动
 */
@Data
public class DisplayActivity implements Serializable {

    private static final long serialVersionUID = 1873545069870542136L;
    /**
     * 编号
     */
    private String no;
    /**
     * 类型
     */
    private String type;

    private String activityNo;

    private String name;

    private String description;

    @JsonSerialize(using = DateJsonSerializer.class)
    private Date startTime;

    @JsonSerialize(using = DateJsonSerializer.class)
    private Date endTime;

    /**
     * The activity's order amount threshold.
     */
    private BigDecimal limitAmt;

    private BigDecimal giftAmt;

    private BigDecimal referenceGiftAmt;
    /**
     * 是否可选
     */
    private boolean available;
    /**
     * 是否选中
     */
    private boolean chosen;
}
