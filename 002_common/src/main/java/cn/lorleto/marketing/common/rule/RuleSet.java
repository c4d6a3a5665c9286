package cn.lorleto.marketing.common.rule;

import java.util.HashSet;
import java.util.Set;

public class RuleSet {

    /**
     * A HashSet: rules equal by equals collapse, and iteration order is unspecified.
     */
    private Set<IRule> rules = new HashSet<>();
}
