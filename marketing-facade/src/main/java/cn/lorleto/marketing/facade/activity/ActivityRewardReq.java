/*
 * Carries an activity number and two reward lists, the main one and the reference one, as one
 * serializable request; Lombok @Data generates accessors, equals, hashCode and toString over these
 * fields.
 */
package cn.lorleto.marketing.facade.activity;

import cn.lorleto.marketing.facade.activity.base.ActivityRewardInfo;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 活动奖励请求对象
 */
@Data
public class ActivityRewardReq implements Serializable {
    private static final long serialVersionUID = -6177275076553062350L;
    /**
     * 活动编号
     */
    private String activityNo;
    /**
     * 奖励列表
     */
    private List<ActivityRewardInfo> rewardInfos;
    /**
     * 参考奖励列表
     */
    private List<ActivityRewardInfo> referenceRewardInfos;
}
