package cn.lorleto.marketing.activity.mapper;

import cn.lorleto.marketing.activity.entity.ActivityType;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import org.springframework.stereotype.Repository;

/**
 * @描述 活动类型
 */
@Repository
public interface ActivityTypeMapper  extends BaseMapper<ActivityType> {
}
