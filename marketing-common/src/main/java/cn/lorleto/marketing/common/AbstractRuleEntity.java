/*
 * Base class for whatever the rule engine evaluates. It holds a number, a type, available and
 * chosen flags, two gift amounts and a rule context. It also holds a RuleSet that subclasses fill
 * at run time through getRuleSet().addRule. The engine reads the rules through getRules and orders
 * entities with compareTo. @Data adds accessors, equals and hashCode over every field.
 */
package cn.lorleto.marketing.common;

import cn.lorleto.marketing.common.rule.IRule;
import cn.lorleto.marketing.common.rule.RuleContext;
import cn.lorleto.marketing.common.rule.RuleSet;

import com.alibaba.fastjson.annotation.JSONField;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.List;

import lombok.Data;

/**
 * 描述: 规则实体
 * 规则引擎计算的对象: 编号、类型、可用与选中状态、礼金及其规则上下文和规则
 */
@Data
public abstract class AbstractRuleEntity implements Comparable<AbstractRuleEntity> {

    /**
     * 编号
     */
    private String no;

    /**
     * 类型, 同类型的实体只能选中一个
     */
    private String type;

    /**
     * 是否可用
     */
    private boolean available;

    /**
     * 是否选中
     */
    private boolean chosen;

    /**
     * 礼金金额
     */
    private BigDecimal giftAmt;

    /**
     * 参考礼金金额
     */
    private BigDecimal referenceGiftAmt;

    /**
     * 规则上下文
     */
    private RuleContext ruleContext;

    /**
     * 实体的规则集合; rule objects are attached at run time and never written to JSON.
     */
    @JSONField(serialize = false, deserialize = false)
    private RuleSet ruleSet = new RuleSet();

    /**
     * The entity's rules form one group, so the single entry matches only when every rule in the
     * set matches.
     */
    @JSONField(serialize = false)
    public List<IRule> getRules() {
        // Wraps the set object itself, not a copy of its members, so a rule added to getRuleSet()
        // after this call is still seen through the returned list.
        return Collections.singletonList(ruleSet);
    }

    /**
     * Chosen entities first, then the available ones, then those made unavailable.
     */
    @Override
    public int compareTo(AbstractRuleEntity other) {
        // Entities of equal rank compare as 0, so among themselves they keep whatever order the
        // sort leaves them in.
        return Integer.compare(rank(), other.rank());
    }

    /**
     * Gives 0, 1 or 2, and lower ranks sort first.
     */
    private int rank() {
        if (chosen) {
            return 0;
        }
        // The chosen flag is tested first, so a chosen entity ranks 0 even when available is
        // false; chosen=false with available=false gives 2.
        return available ? 1 : 2;
    }
}
