/*
 * Unit tests that run each common rule (amount, shop, member, repeat and times limit) against a
 * RuleContext built around a user scene at shop S1. Each test changes one context field and calls
 * match again, showing which settings make a rule pass or fail. The repeat cases read the system
 * clock, so their expectations are built from DateTime.now().
 */
package cn.lorleto.marketing.common.rule;

import static org.assertj.core.api.Assertions.assertThat;

import cn.lorleto.marketing.common.UserScene;
import cn.lorleto.marketing.common.enums.PeriodUnit;
import cn.lorleto.marketing.common.policy.RepeatPolicy;
import cn.lorleto.marketing.common.policy.TimesLimitPolicy;
import cn.lorleto.marketing.common.rule.common.AmtRule;
import cn.lorleto.marketing.common.rule.common.MemberRule;
import cn.lorleto.marketing.common.rule.common.RepeatRule;
import cn.lorleto.marketing.common.rule.common.ShopRule;
import cn.lorleto.marketing.common.rule.common.TimesLimitRule;
import cn.lorleto.marketing.common.shop.ShopCodeRange;
import cn.lorleto.marketing.common.shop.ShopFilter;
import cn.lorleto.marketing.common.shop.ShopRangeSet;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.joda.time.DateTime;
import org.junit.jupiter.api.Test;

class CommonRulesTest {

    /**
     * Builds a context holding only a user scene with first argument C1, the given shop code and
     * the given order amount; every other context field keeps its RuleContext default.
     */
    private static RuleContext context(String shop, BigDecimal amt) {
        UserScene userScene = new UserScene("C1", shop);
        userScene.setOrderAmt(amt);
        RuleContext context = new RuleContext();
        context.setUserScene(userScene);
        return context;
    }

    /**
     * Puts the codes into a HashSet, so repeats collapse; with no arguments it gives the empty
     * range used as a filter's second argument below.
     */
    private static ShopCodeRange codes(String... codes) {
        return new ShopCodeRange(new HashSet<>(Arrays.asList(codes)));
    }

    @Test
    void amtRulePassesWithoutAmountAndFromTheLimitUp() {
        // The order amount starts null.
        RuleContext context = context("S1", null);
        context.setLimitAmt(new BigDecimal("100"));
        // With no order amount the rule passes even though a limit of 100 is set.
        assertThat(new AmtRule().match(context)).isTrue();
        context.getUserScene().setOrderAmt(new BigDecimal("100.00"));
        // 100.00 against a limit of 100 passes, so the limit itself is included and the comparison
        // ignores BigDecimal scale.
        assertThat(new AmtRule().match(context)).isTrue();
        context.getUserScene().setOrderAmt(new BigDecimal("99.99"));
        // 99.99, one cent under the limit, fails.
        assertThat(new AmtRule().match(context)).isFalse();
    }

    @Test
    void shopRuleFollowsTheRange() {
        RuleContext context = context("S1", null);
        context.setShopRange(codes("S1", "S2"));
        assertThat(new ShopRule().match(context)).isTrue();
        context.setShopRange(new ShopFilter(codes("S1", "S2"), codes("S1")));
        // A filter over S1 and S2 whose second range holds S1 is expected to reject S1, so that
        // second range works as an exclusion list.
        assertThat(new ShopRule().match(context)).isFalse();
        context.setShopRange(new ShopRangeSet(Arrays.asList(codes("S3"), new ShopFilter(codes("S1"), codes()))));
        // A range set is expected to pass when any member passes: S3 misses, but the filter over
        // S1 with an empty second range takes S1.
        assertThat(new ShopRule().match(context)).isTrue();
        context.setShopRange(new ShopRangeSet(Arrays.asList(codes("S3"))));
        // With no member holding S1, the set rejects it.
        assertThat(new ShopRule().match(context)).isFalse();
    }

    @Test
    void memberRuleNeedsEverySetSwitch() {
        RuleContext context = context("S1", null);
        Map<String, String> tags = new HashMap<>();
        tags.put("GENDER", "F");
        context.getUserScene().setMemberTagMap(tags);
        Map<String, String> switches = new HashMap<>();
        switches.put("GENDER", "F");
        switches.put("YULEKA", "ALL");
        switches.put("NEW_MEMBER", "0");
        context.setMemberSwitchMap(switches);
        // The member is tagged only with GENDER=F; the test expects the switches YULEKA=ALL and
        // NEW_MEMBER=0 to pass without matching tags, so the gender switch decides.
        assertThat(new MemberRule().match(context)).isTrue();
        switches.put("APP_MEMBER", "1");
        // Adding APP_MEMBER=1 for a member with no such tag fails, since every switch that is set
        // must hold.
        assertThat(new MemberRule().match(context)).isFalse();
    }

    /**
     * Runs a fresh RepeatRule on a context carrying only this policy, so the answer depends on the
     * current date and time.
     */
    private static boolean repeat(PeriodUnit unit, String value, String start, String end) {
        RepeatPolicy policy = new RepeatPolicy();
        policy.setPeriodUnit(unit);
        policy.setRepeatValue(value);
        policy.setRepeatStart(start);
        policy.setRepeatEnd(end);
        RuleContext context = context("S1", null);
        context.setRepeatPolicy(policy);
        return new RepeatRule().match(context);
    }

    @Test
    void repeatRuleChecksEachUnit() {
        DateTime now = DateTime.now();
        // Joda numbers Monday 1 to Sunday 7, so this gives the next weekday and wraps 7 to 1;
        // Wednesday 3 gives 4, and it never gives today.
        int otherDay = now.getDayOfWeek() % 7 + 1;
        // The out-of-range 9 in the list is expected to be skipped while today's entry matches.
        assertThat(repeat(PeriodUnit.WEEK, "9," + now.getDayOfWeek(), null, null)).isTrue();
        assertThat(repeat(PeriodUnit.WEEK, String.valueOf(otherDay), null, null)).isFalse();
        assertThat(repeat(PeriodUnit.MONTH, String.valueOf(now.getDayOfMonth()), null, null)).isTrue();
        // A zero-prefixed day such as 05 for the fifth or 015 for the fifteenth is expected not to
        // match.
        assertThat(repeat(PeriodUnit.MONTH, "0" + now.getDayOfMonth(), null, null)).isFalse();
        assertThat(repeat(PeriodUnit.YEAR, null, "01/01", "12/31")).isTrue();
        // A window covering only tomorrow leaves today out; on 31 December it becomes 01/01 to
        // 01/01, which still leaves today out.
        assertThat(repeat(PeriodUnit.YEAR, null, now.plusDays(1).toString("MM/dd"), now.plusDays(1).toString("MM/dd"))).isFalse();
        assertThat(repeat(PeriodUnit.DAY, null, "00:00", "23:59")).isTrue();
        // A window at 24:00 is expected not to match any time of day.
        assertThat(repeat(PeriodUnit.DAY, null, "24:00", "24:00")).isFalse();
        // Without a period unit the rule fails, even with start and end values that pass as a DAY
        // window.
        assertThat(repeat(null, "1", "00:00", "23:59")).isFalse();
    }

    @Test
    void timesLimitRuleDefaultsAndStopsAtTheCap() {
        RuleContext context = context("S1", null);
        // A times info with nothing set, and no limit in the context, passes.
        context.setTimesInfo(new TimesLimitPolicy());
        assertThat(new TimesLimitRule().match(context)).isTrue();

        TimesLimitPolicy limit = new TimesLimitPolicy();
        // Only the member total limit, 3, is set.
        limit.setMemberTotal(3);
        context.setTimesLimit(limit);
        TimesLimitPolicy times = new TimesLimitPolicy();
        times.setMemberTotal(2);
        times.setMemberDaily(2);
        context.setTimesInfo(times);
        assertThat(new TimesLimitRule().match(context)).isTrue();
        // The test expects match to fill the limits it reads: the unset daily limit takes the
        // member total of 3, the unset shop total becomes Integer.MAX_VALUE, and unset used counts
        // stay zero.
        assertThat(limit.getMemberDaily()).isEqualTo(3);
        assertThat(limit.getShopTotal()).isEqualTo(Integer.MAX_VALUE);
        assertThat(times.getMemberMonthly()).isZero();
        assertThat(times.getShopDaily()).isZero();

        // Daily use of 3 against a daily cap of 3 fails, so reaching the cap already blocks.
        times.setMemberDaily(3);
        assertThat(new TimesLimitRule().match(context)).isFalse();
    }
}
