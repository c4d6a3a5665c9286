package cn.lorleto.marketing.common.activity;

/**
 * 描述: 活动上下文
 */
public class ActivityContext {
}
