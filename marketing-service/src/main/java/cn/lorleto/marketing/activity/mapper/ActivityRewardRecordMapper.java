package cn.lorleto.marketing.activity.mapper;

import cn.lorleto.marketing.activity.entity.ActivityRewardRecord;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import org.springframework.stereotype.Repository;

/**
 * @描述 派发奖励记录表
 */
@Repository
public interface ActivityRewardRecordMapper extends BaseMapper<ActivityRewardRecord> {
}
