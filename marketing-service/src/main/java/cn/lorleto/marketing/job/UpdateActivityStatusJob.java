/*
 * XXL-JOB handler registered as updateActivityStatusJob that delegates each run to
 * ActivityService.updateStatusAuto. The run's outcome reaches the scheduler only as SUCCESS or
 * FAIL, with start and end logged around the call.
 */
package cn.lorleto.marketing.job;

import cn.lorleto.marketing.activity.service.ActivityService;

import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.IJobHandler;
import com.xxl.job.core.handler.annotation.JobHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * @Description 更新过期活动状态
 */
@Component
@JobHandler("updateActivityStatusJob")
public class UpdateActivityStatusJob extends IJobHandler {
    private static final Logger logger = LoggerFactory.getLogger(UpdateActivityStatusJob.class);

    @Autowired
    private ActivityService activityService;

    @Override
    public ReturnT<String> execute(String param) throws Exception {
        logger.info("开始执行更新过期活动状态定时任务");
        // Any exception from updateStatusAuto is caught and mapped to FAIL, so the method never
        // actually throws despite its throws clause.
        try {
            activityService.updateStatusAuto();
        } catch (Exception e) {
            logger.error("定时更新过期活动状态失败");
            return FAIL;
        }
        logger.info("定时更新过期活动状态结束");
        return SUCCESS;
    }
}
