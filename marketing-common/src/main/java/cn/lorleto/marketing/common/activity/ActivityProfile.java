/*
 * Describes an activity as the rule engine reads it: its basic data, the order amount threshold
 * and the rule types it needs. addRuleType records which kinds of rule the activity needs, and
 * addRule hangs a concrete rule on the inherited rule set.
 */
package cn.lorleto.marketing.common.activity;

import cn.lorleto.marketing.common.AbstractActivity;
import cn.lorleto.marketing.common.enums.RuleType;
import cn.lorleto.marketing.common.rule.IRule;

import java.math.BigDecimal;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.Set;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 描述: 活动配置
 * 规则引擎看到的活动: 基本信息、所需的规则类型和规则上下文;
 * 规则对象不缓存, 读取后按规则类型重新挂上
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class ActivityProfile extends AbstractActivity {

    private String activityNo;

    private String name;

    private String description;

    private Date startTime;

    private Date endTime;

    /**
     * 订单金额门槛
     */
    private BigDecimal limitAmt;

    /**
     * 活动需要的规则类型
     */
    private Set<RuleType> ruleTypes = new LinkedHashSet<>();

    /**
     * The LinkedHashSet drops a type added twice and keeps the first-added order.
     */
    public void addRuleType(RuleType ruleType) {
        ruleTypes.add(ruleType);
    }

    public void addRule(IRule rule) {
        getRuleSet().addRule(rule);
    }
}
