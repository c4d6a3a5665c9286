package cn.lorleto.marketing.common;

import cn.lorleto.marketing.common.rule.IRule;

/**
 * 描述: 抽象规则
 * 作用：用于营销规则的获取和过滤计算
 */
public abstract class AbstractRule implements IRule {

}
