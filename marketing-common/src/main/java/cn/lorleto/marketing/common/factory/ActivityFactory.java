/*
 * Static factory from an ActivityContext to an AbstractActivity; createActivity returns null for
 * every context, so callers receive no activity.
 */
package cn.lorleto.marketing.common.factory;

import cn.lorleto.marketing.common.AbstractActivity;
import cn.lorleto.marketing.common.activity.ActivityContext;

/**
 * 描述: 活动工厂
 * 用于生产 准确的活动
 */
public class ActivityFactory {

    public static AbstractActivity createActivity(ActivityContext context) {



        return null;
    }
}
