package cn.lorleto.marketing.common.rule;

/**
 * Return true to let the context pass this rule; false rejects it.
 */
public interface IRule {
    /**
     *  规则是否匹配 匹配==true<br>
     *
     * @param context 规则上下文
     * @return 是否匹配<br>
     */
    boolean match(RuleContext context);
}
