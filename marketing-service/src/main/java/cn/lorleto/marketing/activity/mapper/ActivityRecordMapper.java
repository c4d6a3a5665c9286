package cn.lorleto.marketing.activity.mapper;

import cn.lorleto.marketing.activity.entity.ActivityRecord;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import org.springframework.stereotype.Repository;

/**
 * @描述 任务完成记录
 */
@Repository
public interface ActivityRecordMapper extends BaseMapper<ActivityRecord> {
}
