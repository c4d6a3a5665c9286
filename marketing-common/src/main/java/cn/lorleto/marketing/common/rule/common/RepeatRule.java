/*
 * Checks the current local time against the activity's repeat period: a listed weekday or day of
 * month, or an inclusive start/end window of dates in the year or times in the day. Any other
 * period unit never matches.
 */
package cn.lorleto.marketing.common.rule.common;

import cn.lorleto.marketing.common.enums.PeriodUnit;
import cn.lorleto.marketing.common.policy.RepeatPolicy;
import cn.lorleto.marketing.common.rule.IRule;
import cn.lorleto.marketing.common.rule.RuleContext;

import java.util.Arrays;

import org.joda.time.DateTime;

public class RepeatRule implements IRule {

    @Override
    public boolean match(RuleContext context) {
        RepeatPolicy repeatPolicy = context.getRepeatPolicy();
        PeriodUnit periodUnit = repeatPolicy.getPeriodUnit();
        if (PeriodUnit.WEEK.equals(periodUnit)) {
            // Joda numbers Monday 1 through Sunday 7, so a repeat value of "1,3,5" means Monday,
            // Wednesday and Friday; entries must hold no spaces, since " 3" does not equal "3".
            int dayOfWeek = DateTime.now().getDayOfWeek();
            return Arrays.asList(repeatPolicy.getRepeatValue().split(",")).contains(String.valueOf(dayOfWeek));
        } else if (PeriodUnit.MONTH.equals(periodUnit)) {
            int dayOfMonth = DateTime.now().getDayOfMonth();
            return Arrays.asList(repeatPolicy.getRepeatValue().split(",")).contains(String.valueOf(dayOfMonth));
        } else if (PeriodUnit.YEAR.equals(periodUnit)) {
            String dayFormat = DateTime.now().toString("MM/dd");
            // Zero-padded "MM/dd" strings compare in calendar order, and both bounds are
            // inclusive: 03/15 lies within 03/01 to 03/31.
            return repeatPolicy.getRepeatStart().compareTo(dayFormat) <= 0
                    && dayFormat.compareTo(repeatPolicy.getRepeatEnd()) <= 0;
        } else if (PeriodUnit.DAY.equals(periodUnit)) {
            String hourFormat = DateTime.now().toString("HH:mm");
            // Same inclusive check on 24-hour "HH:mm" strings: 09:30 lies within 09:00 to 18:00.
            return repeatPolicy.getRepeatStart().compareTo(hourFormat) <= 0
                    && hourFormat.compareTo(repeatPolicy.getRepeatEnd()) <= 0;
        }
        return false;
    }
}
