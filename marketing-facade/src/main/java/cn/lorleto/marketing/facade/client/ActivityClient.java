/*
 * Declares an OpenFeign client that Spring turns into an HTTP proxy for the marketing service's
 * activity endpoints under /activities, at the base URL read from app.marketing-service.url. It
 * covers saving, reading, rewarding, searching, showing, choosing and using activities. Request
 * bodies are sent as JSON, and @RequestParam arguments are sent as query parameters. In
 * insertOrUpdate, operatorId goes out under the parameter name uuid, not operatorId.
 */
package cn.lorleto.marketing.facade.client;

import cn.lorleto.marketing.facade.activity.ActivityOperateReq;
import cn.lorleto.marketing.facade.activity.ActivityPageReq;
import cn.lorleto.marketing.facade.activity.ActivityPageResp;
import cn.lorleto.marketing.facade.activity.ActivityRewardReq;
import cn.lorleto.marketing.facade.activity.apply.ActivityChooseReq;
import cn.lorleto.marketing.facade.activity.apply.ActivityDisplayReq;
import cn.lorleto.marketing.facade.activity.apply.ActivityUseReq;
import cn.lorleto.marketing.facade.activity.base.ActivityDTO;
import cn.lorleto.taiyi.common.facade.ApiResult;
import cn.lorleto.taiyi.common.facade.exception.ApiErrorConfiguration;

import com.github.pagehelper.PageInfo;

import javax.validation.Valid;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * No contextId is set, so this client's Feign context is named after marketing-service itself.
 * CouponClient and RuleClient share that name, so each sets its own contextId to keep its context
 * apart. The Feign beans declared in ApiErrorConfiguration apply only to this client.
 */
@FeignClient(
        name = "marketing-service",
        url = "${app.marketing-service.url}",
        path = "/activities",
        configuration = ApiErrorConfiguration.class)
public interface ActivityClient {

    /**
     * 新增/修改活动
     * @param activity 含活动规则配置
     * @param operatorId 操作人ID
     */
    @PostMapping("/insertOrUpdate")
    ApiResult insertOrUpdate(@Valid @RequestBody ActivityDTO activity, @RequestParam(value = "uuid", required = false) String operatorId);

    /**
     * 查询活动详情
     * @param activityNo 活动编号
     */
    @GetMapping("/info")
    ActivityDTO getInfo(@RequestParam("activityNo") String activityNo);

    /**
     * 修改活动奖励信息
     */
    @PostMapping("/reward")
    void updateReward(@Valid @RequestBody ActivityRewardReq rewardReq);

    /**
     * 活动上下持
     */
    @PostMapping("/operate")
    ApiResult operate(@Valid @RequestBody ActivityOperateReq operateReq);

    /**
     * 活动查询
     */
    @PostMapping("/search")
    PageInfo<ActivityPageResp> search(@RequestBody ActivityPageReq pageReq);

    /**
     * 活动展示
     */
    @PostMapping("/display")
    ApiResult display(@Valid @RequestBody ActivityDisplayReq displayReq);

    /**
     * 参与/拒绝活动
     */
    @PostMapping("/choose")
    ApiResult choose(@Valid @RequestBody ActivityChooseReq chooseReq);

    /**
     * 用户使用/取消使用优惠
     */
    @PostMapping("/use")
    ApiResult use(@Valid @RequestBody ActivityUseReq useReq);


}
