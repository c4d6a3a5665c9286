/*
 * Exposes the list of rules a group combines with logical AND.
 */
package cn.lorleto.marketing.common.rule;

import java.util.List;

public interface RuleGroup {
    /**
     * 当所有子类的rule都match,规则组才匹配<br>
     * 相当于每个子类的rule.match做&&连接<br>
     * @return 规则列表<br>
     */
    List<IRule> getRules();
}
