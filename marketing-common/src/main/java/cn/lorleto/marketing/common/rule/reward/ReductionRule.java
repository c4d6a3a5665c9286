/*
 * A flat-reduction IRule that holds the amount taken off and its threshold amount; its match
 * returns false for every RuleContext without reading either field.
 */
package cn.lorleto.marketing.common.rule.reward;

import cn.lorleto.marketing.common.rule.IRule;
import cn.lorleto.marketing.common.rule.RuleContext;

import java.math.BigDecimal;

/**
 * 减钱规则 立减x元
 */
public class ReductionRule implements IRule {

    private BigDecimal amt;//减钱的金额
    private BigDecimal limitAmt;//减钱的门槛金额

    @Override
    public boolean match(RuleContext context) {
        return false;
    }

}
