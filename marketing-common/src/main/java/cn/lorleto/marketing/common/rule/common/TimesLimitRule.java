/*
 * Matches while every shop and member count used so far is below its cap. match first lets
 * preprocessTimes fill missing caps and counts in place on the context's objects, then runs six
 * strict comparisons and requires all of them to pass.
 */
package cn.lorleto.marketing.common.rule.common;

import cn.lorleto.marketing.common.policy.TimesLimitPolicy;
import cn.lorleto.marketing.common.rule.IRule;
import cn.lorleto.marketing.common.rule.RuleContext;

import java.util.ArrayList;
import java.util.List;

public class TimesLimitRule implements IRule {

    @Override
    public boolean match(RuleContext context) {
        TimesLimitPolicy timesLimit = context.getTimesLimit();
        TimesLimitPolicy timesInfo = context.getTimesInfo();
        // No cap object at all means no limit.
        if (timesLimit == null) {
            return true;
        }
        // Fills the objects held by the context, so anything reading them afterwards sees these
        // defaults.
        preprocessTimes(timesLimit, timesInfo);
        List<Boolean> timeChecks = new ArrayList<>();
        // The counts are the uses so far, so a count that has reached its cap fails. The
        // comparisons unbox, so every field must be set first.
        timeChecks.add(timesInfo.getShopTotal() < timesLimit.getShopTotal());
        // shopMonthly is still compared; unset, it inherits the shop total cap, so by default it
        // adds no tighter limit.
        timeChecks.add(timesInfo.getShopMonthly() < timesLimit.getShopMonthly());
        timeChecks.add(timesInfo.getShopDaily() < timesLimit.getShopDaily());
        timeChecks.add(timesInfo.getMemberTotal() < timesLimit.getMemberTotal());
        timeChecks.add(timesInfo.getMemberMonthly() < timesLimit.getMemberMonthly());
        timeChecks.add(timesInfo.getMemberDaily() < timesLimit.getMemberDaily());
        return timeChecks.stream().allMatch(check -> check);
    }

    /**
     * 对limit / times 进行特殊处理,保证存在.<br>
     * 如果没有任何对应次数存在,则对应次数不限制,当前次数 = 0<br>
     */
    private void preprocessTimes(TimesLimitPolicy timesLimit, TimesLimitPolicy timesInfo) {
        // An unset total cap becomes Integer.MAX_VALUE, which makes the total effectively
        // unlimited.
        if (timesLimit.getShopTotal() == null) {
            timesLimit.setShopTotal(Integer.MAX_VALUE);
        }

        // Unset narrower caps inherit the next wider one: a total of 10 with no monthly or daily
        // cap gives monthly 10 and then daily 10.
        if (timesLimit.getShopMonthly() == null) {
            timesLimit.setShopMonthly(timesLimit.getShopTotal());
        }

        if (timesLimit.getShopDaily() == null) {
            timesLimit.setShopDaily(timesLimit.getShopMonthly());
        }

        // Counts cascade the other way: a missing total zeroes all three, a missing monthly zeroes
        // monthly and daily, a missing daily zeroes daily; a monthly count set under a null total
        // is overwritten with 0.
        if (timesInfo.getShopTotal() == null) {
            timesInfo.setShopTotal(0);
            timesInfo.setShopMonthly(0);
            timesInfo.setShopDaily(0);
        } else if (timesInfo.getShopMonthly() == null) {
            timesInfo.setShopMonthly(0);
            timesInfo.setShopDaily(0);
        } else if (timesInfo.getShopDaily() == null) {
            timesInfo.setShopDaily(0);
        }

        // Member caps default the same way as shop caps: unlimited total, monthly from total,
        // daily from monthly.
        if (timesLimit.getMemberTotal() == null) {
            timesLimit.setMemberTotal(Integer.MAX_VALUE);
        }

        if (timesLimit.getMemberMonthly() == null) {
            timesLimit.setMemberMonthly(timesLimit.getMemberTotal());
        }

        if (timesLimit.getMemberDaily() == null) {
            timesLimit.setMemberDaily(timesLimit.getMemberMonthly());
        }

        // Member counts follow the same cascade as the shop counts above.
        if (timesInfo.getMemberTotal() == null) {
            timesInfo.setMemberTotal(0);
            timesInfo.setMemberMonthly(0);
            timesInfo.setMemberDaily(0);
        } else if (timesInfo.getMemberMonthly() == null) {
            timesInfo.setMemberMonthly(0);
            timesInfo.setMemberDaily(0);
        } else if (timesInfo.getMemberDaily() == null) {
            timesInfo.setMemberDaily(0);
        }
    }
}
