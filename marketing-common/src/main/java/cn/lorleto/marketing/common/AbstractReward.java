package cn.lorleto.marketing.common;

/**
 * 描述: 抽象奖励
 * 获奖方式的基类, 由 RewardFactory 生产
 */
public abstract class AbstractReward {
}
