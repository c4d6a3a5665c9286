package cn.lorleto.marketing.activity.mapper;

import cn.lorleto.marketing.activity.entity.ActivityRewardFail;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import org.springframework.stereotype.Repository;

/**
 * @描述 派发奖励失败记录表
 */
@Repository
public interface ActivityRewardFailMapper extends BaseMapper<ActivityRewardFail> {
}
