/*
 * Activity data access through MyBatis-Plus: BaseMapper supplies the generic CRUD calls, while the
 * paged search and the automatic status update run SQL mapped to these method names.
 */
package cn.lorleto.marketing.activity.mapper;

import cn.lorleto.marketing.activity.entity.Activity;
import cn.lorleto.marketing.facade.activity.ActivityPageReq;
import cn.lorleto.marketing.facade.activity.ActivityPageResp;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * @描述 活动
 */
@Repository
public interface ActivityMapper extends BaseMapper<Activity> {
    /**
     * 分页查询活动
     * @param activityPageReq
     * @return
     */
    List<ActivityPageResp> searchActivitiesByPage(ActivityPageReq activityPageReq);

    void updateStatusAuto();
}
