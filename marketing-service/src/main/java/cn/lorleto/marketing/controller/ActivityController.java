/*
 * Implements the ActivityClient contract under /activities and hands every call straight to
 * ActivityService. Write and apply results are wrapped in ApiResult.data. getInfo and search
 * return the service value bare, and use returns a plain success. Any exception from the service
 * propagates to GlobalControllerAdvice, which turns it into a failed ApiResult.
 */
package cn.lorleto.marketing.controller;

import cn.lorleto.marketing.activity.service.ActivityService;
import cn.lorleto.marketing.facade.activity.ActivityOperateReq;
import cn.lorleto.marketing.facade.activity.ActivityPageReq;
import cn.lorleto.marketing.facade.activity.ActivityPageResp;
import cn.lorleto.marketing.facade.activity.ActivityRewardReq;
import cn.lorleto.marketing.facade.activity.apply.ActivityChooseReq;
import cn.lorleto.marketing.facade.activity.apply.ActivityDisplayReq;
import cn.lorleto.marketing.facade.activity.apply.ActivityUseReq;
import cn.lorleto.marketing.facade.activity.base.ActivityDTO;
import cn.lorleto.marketing.facade.client.ActivityClient;
import cn.lorleto.taiyi.common.facade.ApiResult;

import com.github.pagehelper.PageInfo;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/activities")
public class ActivityController implements ActivityClient {

    @Autowired
    private ActivityService activityService;

    public ApiResult insertOrUpdate(ActivityDTO activityDTO, String uuid) {
        return ApiResult.data(activityService.insertOrUpdate(activityDTO, uuid));
    }

    public ActivityDTO getInfo(String activityNo) {
        return activityService.getInfo(activityNo);
    }

    @Override
    public void updateReward(ActivityRewardReq activityRewardReq) {
        activityService.updateReward(activityRewardReq);
    }

    public ApiResult operate(ActivityOperateReq activityOperateReq) {
        return ApiResult.data(activityService.operate(activityOperateReq));
    }

    public PageInfo<ActivityPageResp> search(ActivityPageReq activityQuery) {
        return activityService.searchActivitiesByPage(activityQuery);
    }

    public ApiResult display(ActivityDisplayReq activityDisplayReq) {
        return ApiResult.data(activityService.display(activityDisplayReq));
    }

    public ApiResult choose(ActivityChooseReq activityChooseReq) {
        return ApiResult.data(activityService.choose(activityChooseReq));
    }

    /**
     * use has no result of its own, so reaching ApiResult.success only means the service call
     * returned without throwing.
     */
    public ApiResult use(ActivityUseReq activityUseReq) {
        activityService.use(activityUseReq);
        return ApiResult.success();
    }

}
