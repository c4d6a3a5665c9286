package cn.lorleto.marketing.activity.mapper;

import cn.lorleto.marketing.activity.entity.ActivityRepeat;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import org.springframework.stereotype.Repository;

/**
 * @描述 定时任务去重表
 */
@Repository
public interface ActivityRepeatMapper extends BaseMapper<ActivityRepeat> {
}
