/*
 * Carries one engine run's output: scene identifiers, order amount, sorted available entities and
 * summed chosen gift amounts, which stay null when nothing was summed.
 */
package cn.lorleto.marketing.engine.core;

import cn.lorleto.marketing.common.AbstractRuleEntity;

import java.math.BigDecimal;
import java.util.List;

import lombok.Data;

@Data
public class RuleResult<T extends AbstractRuleEntity> {
    private String commonCode;
    private String certNo;
    private BigDecimal orderAmt;
    private BigDecimal giftAmt;
    private BigDecimal referenceGiftAmt;
    private List<T> entities;
}
