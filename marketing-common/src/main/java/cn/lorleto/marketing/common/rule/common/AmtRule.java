/*
 * Matches when the order amount is at least the context's limit amount.
 */
package cn.lorleto.marketing.common.rule.common;

import cn.lorleto.marketing.common.rule.IRule;
import cn.lorleto.marketing.common.rule.RuleContext;

/**
 * 订单金额规则: 无订单金额时视为匹配<br>
 *
 */

public class AmtRule implements IRule {

    @Override
    public boolean match(RuleContext context) {
        if (context.getUserScene().getOrderAmt() == null) {
            return true;
        } else {
            // compareTo ignores scale and counts equality as a pass, so 100.00 against a limit of
            // 100 matches.
            return context.getUserScene().getOrderAmt().compareTo(context.getLimitAmt()) >= 0;
        }
    }
}
