/*
 * Names one member card and a list of coupon template numbers for it, along with a Channel and an
 * event number.
 */
package cn.lorleto.marketing.facade.conpon.dispatch;

import cn.lorleto.marketing.common.enums.Channel;

import java.util.List;

import lombok.Data;

@Data
public class MemberCouponDTO {

    /**
     * 会员的卡号
     */
    private String memberCard;
    /**
     * 优惠券模板编号
     */
    private List<String> templateNos;

    private Channel channel;


    /**
     * 活动编号
     */
    private String eventNo;


}
