package cn.lorleto.marketing.common.reward;

import cn.lorleto.marketing.common.AbstractReward;

/**
 *
 * 获奖方式是红包
 */
public class RedPacket extends AbstractReward {
}
