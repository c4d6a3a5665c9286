/*
 * A second-item discount IRule with no fields; its match gives false for any RuleContext, even
 * null.
 */
package cn.lorleto.marketing.common.rule.reward;

import cn.lorleto.marketing.common.rule.IRule;
import cn.lorleto.marketing.common.rule.RuleContext;

/**
 * 第二件折扣规则 n 件，第二件n折
 */
public class SecondDiscountRule implements IRule {
    @Override
    public boolean match(RuleContext context) {
        return false;
    }
}
