package cn.lorleto.marketing.activity.mapper;

import cn.lorleto.marketing.activity.entity.ActivityReward;
import cn.lorleto.marketing.facade.activity.base.ActivityRewardInfo;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

/**
 * @描述 活动奖励表
 */
@Repository
public interface ActivityRewardMapper extends BaseMapper<ActivityReward> {
    /**
     * 根据活动编号和引用类型查询填写奖励信息
     * @param activityNo
     * @param referenceFlag
     * @return
     */
    List<ActivityRewardInfo> selectListByActNoAndFlag(@Param("activityNo") String activityNo, @Param("referenceFlag") String referenceFlag);
}
