/*
 * Static create() takes no arguments and returns null, so callers get no reward.
 */
package cn.lorleto.marketing.common.factory;

import cn.lorleto.marketing.common.AbstractReward;

public class RewardFactory {

    public static AbstractReward create() {
        return null;
    }
}
