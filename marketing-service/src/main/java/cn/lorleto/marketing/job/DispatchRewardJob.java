/*
 * XXL-JOB handler registered as dispatchRewardJob that passes each scheduled run to
 * RewardService.dispatchFailReward. It logs start and finish, and turns any exception into a FAIL
 * result so the scheduler records a failed run instead of receiving a thrown exception.
 */
package cn.lorleto.marketing.job;

import cn.lorleto.marketing.activity.service.RewardService;

import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.IJobHandler;
import com.xxl.job.core.handler.annotation.JobHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * @Description 定时派发失败的奖励
 */
@Component
@JobHandler("dispatchRewardJob")
public class DispatchRewardJob extends IJobHandler {

    private static final Logger logger = LoggerFactory.getLogger(DispatchRewardJob.class);

    @Autowired
    private RewardService rewardService;

    @Override
    public ReturnT<String> execute(String param) throws Exception {
        logger.info("定时派发失败的奖励开始");
        try {
            rewardService.dispatchFailReward();
        } catch (Exception e) {
            // The stack trace is logged here and the completion message is skipped, so a run with
            // no finish line in the log has failed.
            logger.error("定时派发失败的奖励失败", e);
            return FAIL;
        }
        logger.info("定时派发失败的奖励完成");
        return SUCCESS;
    }
}
