package cn.lorleto.marketing.activity.mapper;

import cn.lorleto.marketing.activity.entity.ActivityRewardVersion;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import org.springframework.stereotype.Repository;

/**
 * @描述 活动奖励版本表
 */
@Repository
public interface ActivityRewardVersionMapper extends BaseMapper<ActivityRewardVersion> {
}
