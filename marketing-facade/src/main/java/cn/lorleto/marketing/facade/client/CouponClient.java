package cn.lorleto.marketing.facade.client;

import cn.lorleto.marketing.facade.conpon.CouponCreateReq;
import cn.lorleto.marketing.facade.conpon.CouponDTO;
import cn.lorleto.marketing.facade.conpon.CouponQuery;
import cn.lorleto.marketing.facade.conpon.CouponRecordDTO;
import cn.lorleto.marketing.facade.conpon.CouponRecordQuery;
import cn.lorleto.marketing.facade.conpon.CouponRuleDTO;

import com.github.pagehelper.PageInfo;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * @Description: 优惠券服务
 */
@FeignClient(
        name = "marketing-service",
        contextId = "couponClient",
        url = "${app.marketing-service.url}",
        path = "/coupons")
public interface CouponClient {

    /**
     * 创建优惠券
     */
    @PostMapping
    void create(@RequestBody CouponCreateReq createReq);

    /**
     * 获取优惠券详情
     */
    @PostMapping("/detail")
    CouponDTO getDetail(@RequestParam("couponNo") String couponNo);

    /**
     * 增加优惠规则
     */
    @PostMapping("/rule")
    void addRule(@RequestBody CouponRuleDTO rule);

    /**
     * 删除优惠规则
     */
    @DeleteMapping("/rule")
    void removeRule(@RequestBody CouponRuleDTO rule);

    /**
     * 查询优惠券
     */
    @PostMapping("/search")
    PageInfo<CouponDTO> search(@RequestBody CouponQuery query) ;

    /**
     * 查询发放、使用记录
     */
    @PostMapping("/records/search")
    PageInfo<CouponRecordDTO> searchRecords(@RequestBody CouponRecordQuery query);





}
