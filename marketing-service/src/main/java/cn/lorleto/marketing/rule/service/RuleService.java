/*
 * Keeps a registry of rule implementations keyed by RuleType, filled once by Spring after
 * injection through afterPropertiesSet, and lets callers fetch the rule for one type or the whole
 * map.
 */
package cn.lorleto.marketing.rule.service;

import cn.lorleto.marketing.common.enums.RuleType;
import cn.lorleto.marketing.common.rule.IRule;
import cn.lorleto.marketing.common.rule.common.AmtRule;
import cn.lorleto.marketing.common.rule.common.MemberRule;
import cn.lorleto.marketing.common.rule.common.RepeatRule;
import cn.lorleto.marketing.common.rule.common.ShopRule;
import cn.lorleto.marketing.common.rule.common.TimesLimitRule;
import cn.lorleto.marketing.facade.rule.RuleCreateReq;
import cn.lorleto.marketing.rule.mapper.RuleMapper;
import cn.lorleto.marketing.rule.mapper.RuleTypeMapper;

import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class RuleService implements InitializingBean {
    @Autowired
    private RuleMapper ruleMapper;
    @Autowired
    private RuleTypeMapper ruleTypeMapper;
    /**
     * Null until afterPropertiesSet runs, so lookups before bean initialization would fail.
     */
    private Map<RuleType, IRule> typeRuleMap;

    @Transactional(rollbackFor = Exception.class)
    public void create(RuleCreateReq ruleCreateReq) {
    }

    @Transactional(rollbackFor = Exception.class)
    public void generate() {
    }

    public void findByEntityNo(String entityNo) {

    }

    /**
     * Returns the live map itself, so a caller that modifies it changes the registry for every
     * other caller.
     */
    public Map<RuleType, IRule> getTypeRuleMap() {
        return typeRuleMap;
    }

    /**
     * Returns null for any type that afterPropertiesSet did not register.
     */
    public IRule getByRuleType(RuleType ruleType) {
        return typeRuleMap.get(ruleType);
    }

    @Override
    public void afterPropertiesSet() throws Exception {
        // Capacity 8 holds the five entries below without resizing, since the default 0.75 load
        // factor gives a threshold of 6.
        typeRuleMap = new HashMap<>(8);
        typeRuleMap.put(RuleType.MEMBER, new MemberRule());
        typeRuleMap.put(RuleType.SHOP, new ShopRule());
        typeRuleMap.put(RuleType.AMT, new AmtRule());
        typeRuleMap.put(RuleType.REPEAT, new RepeatRule());
        typeRuleMap.put(RuleType.TIMES_LIMIT, new TimesLimitRule());
    }
}
