/*
 * Returns a matching result for one store and member: the order amount, gift amount and reference
 * gift amount, plus the list of activities to display; @Data gives it field-based equals and
 * hashCode.
 */
package cn.lorleto.marketing.facade.activity.apply;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

import lombok.Data;

/**
 * 活动匹配响应对象
 */
@Data
public class ActivityMatchResp implements Serializable {
    private static final long serialVersionUID = 3557797910415130987L;
    /**
     * 门店共用码
     */
    private String commonCode;
    /**
     * 会员证件号
     */
    private String certNo;
    /**
     * 订单金额
     */
    private BigDecimal orderAmt;
    /**
     * 礼金金额
     */
    private BigDecimal giftAmt;
    /**
     * 参考礼金金额
     */
    private BigDecimal referenceGiftAmt;
    /**
     * 活动列表
     */
    private List<DisplayActivity> entities;
}
