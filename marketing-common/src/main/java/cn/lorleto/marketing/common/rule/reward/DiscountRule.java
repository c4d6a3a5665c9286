/*
 * An IRule for an n-fold discount that carries an amount, a rate and a threshold amount; its match
 * returns false for any RuleContext, null included.
 */
package cn.lorleto.marketing.common.rule.reward;

import cn.lorleto.marketing.common.rule.IRule;
import cn.lorleto.marketing.common.rule.RuleContext;

import java.math.BigDecimal;

/**
 * 折扣规则 n折
 */
public class DiscountRule implements IRule {

    private BigDecimal amt;//折扣的金额
    private BigDecimal rate; //折扣的比例
    private BigDecimal limitAmt;//折扣的门槛金额

    @Override
    public boolean match(RuleContext context) {
        return false;
    }

}
