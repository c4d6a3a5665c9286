package cn.lorleto.marketing.common.reward;

import cn.lorleto.marketing.common.AbstractReward;

/**
 *
 * 获奖方式是积分
 */
public class RewardPoints extends AbstractReward {

}
