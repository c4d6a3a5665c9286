/*
 * A buy-n-get-one IRule with no state; its match returns false for any RuleContext, null included.
 */
package cn.lorleto.marketing.common.rule.reward;

import cn.lorleto.marketing.common.rule.IRule;
import cn.lorleto.marketing.common.rule.RuleContext;

/**
 * n+1规则 买n赠1
 */
public class NPlusOneRule implements IRule {

    @Override
    public boolean match(RuleContext context) {
        return false;
    }

}
