/*
 * Process-wide registry of IRule instances by name, backed by a concurrent map so threads can
 * register, look up and remove rules at once. A holder class creates the single instance on the
 * first getInstance call.
 */
package cn.lorleto.marketing.engine.rule.parser;

import cn.lorleto.marketing.common.rule.IRule;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public final class GroovyRuleManager {

    private ConcurrentMap<String, IRule> groovyRuleMap;

    private GroovyRuleManager() {
        groovyRuleMap = new ConcurrentHashMap<>();
    }

    public static GroovyRuleManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Replaces any rule already stored under the same name.
     */
    public void putRule(String name, IRule rule) {
        groovyRuleMap.put(name, rule);
    }

    /**
     * Returns null for an unknown name.
     */
    public IRule getRule(String name) {
        return groovyRuleMap.get(name);
    }

    /**
     * Returns the removed rule, or null if none was stored.
     */
    public IRule removeRule(String name) {
        return groovyRuleMap.remove(name);
    }


    private static class Holder {
        private static GroovyRuleManager INSTANCE = new GroovyRuleManager();
    }
}
