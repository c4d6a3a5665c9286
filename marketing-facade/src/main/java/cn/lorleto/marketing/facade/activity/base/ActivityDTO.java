/*
 * Bundles everything that defines an activity: base info, optional repeat schedule, reward and
 * reference reward lists, member field map and times-limit info.
 */
package cn.lorleto.marketing.facade.activity.base;

import cn.lorleto.marketing.facade.common.TimesLimitInfo;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import javax.validation.constraints.NotNull;

import lombok.Data;

/**
 * 活动数据传输对象
 */
@Data
public class ActivityDTO implements Serializable {
    /**
     * Java serialization checks this value on deserialization, and a mismatch with stored or
     * remote data raises InvalidClassException.
     */
    private static final long serialVersionUID = 2833288894194804562L;
    /**
     * 基本信息
     */
    @NotNull(message = "活动基本信息不能为空")
    private ActivityBaseInfo baseInfo;
    /**
     * 重复信息
     */
    private ActivityRepeatInfo repeatInfo;
    /**
     * 活动奖励信息
     */
    @NotNull(message = "活动奖励信息不能为空")
    private List<ActivityRewardInfo> rewardInfos;
    /**
     * 参考奖励信息
     */
    private List<ActivityRewardInfo> referenceRewardInfos;
    /**
     * 会员特征字段
     */
    private HashMap<String, String> memberFieldMap;
    /**
     * 次数限制信息
     */
    private TimesLimitInfo timesLimitInfo;
}
