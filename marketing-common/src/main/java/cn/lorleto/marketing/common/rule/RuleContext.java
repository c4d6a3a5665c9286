/*
 * Carries every input the rules in this package read: user scene, shop range, member switch map,
 * amount limit, repeat policy, and two TimesLimitPolicy beans for counts used and caps.
 */
package cn.lorleto.marketing.common.rule;

import cn.lorleto.marketing.common.UserScene;
import cn.lorleto.marketing.common.policy.RepeatPolicy;
import cn.lorleto.marketing.common.policy.TimesLimitPolicy;
import cn.lorleto.marketing.common.shop.ShopRange;

import java.math.BigDecimal;
import java.util.Map;

import lombok.Data;

/**
 * Lombok generates the accessors; TimesLimitRule fills nulls in the two TimesLimitPolicy objects
 * held here, so matching changes them.
 */
@Data
public class RuleContext {
    /**
     * 用户场景<br>
     */
    private UserScene userScene;
    /**
     * 商家范围<br>
     */
    private ShopRange shopRange;
    /**
     * 会员开关<br>
     */
    private Map<String, String> memberSwitchMap;
    /**
     * 订单金额限制
     */
    private BigDecimal limitAmt;
    /**
     * 活动重复周期
     */
    private RepeatPolicy repeatPolicy;
    /**
     * 现有次数信息
     */
    private TimesLimitPolicy timesInfo;
    /**
     * 次数限制信息
     */
    private TimesLimitPolicy timesLimit;
}
