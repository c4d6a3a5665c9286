package cn.lorleto.marketing.common.rule;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A rule group over a set of rules: it matches only when every rule in the set matches.
 */
public class RuleSet implements IRule, RuleGroup {

    /**
     * A HashSet: rules equal by equals collapse, and iteration order is unspecified.
     */
    private Set<IRule> rules = new HashSet<>();

    public void addRule(IRule rule) {
        rules.add(rule);
    }

    @Override
    public List<IRule> getRules() {
        return new ArrayList<>(rules);
    }

    @Override
    public boolean match(RuleContext context) {
        return rules.stream().allMatch(rule -> rule.match(context));
    }
}
