/*
 * Implements the CouponClient contract under /coupons with no state or dependencies. create,
 * addRule and removeRule return without any effect. getDetail, search and searchRecords always
 * return null, so their callers get no coupon data and must handle a null result.
 */
package cn.lorleto.marketing.controller;

import cn.lorleto.marketing.facade.client.CouponClient;
import cn.lorleto.marketing.facade.conpon.CouponCreateReq;
import cn.lorleto.marketing.facade.conpon.CouponDTO;
import cn.lorleto.marketing.facade.conpon.CouponQuery;
import cn.lorleto.marketing.facade.conpon.CouponRecordDTO;
import cn.lorleto.marketing.facade.conpon.CouponRecordQuery;
import cn.lorleto.marketing.facade.conpon.CouponRuleDTO;

import com.github.pagehelper.PageInfo;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/coupons")
public class CouponController implements CouponClient {

    public void create(CouponCreateReq couponCreateReq) {

    }

    public CouponDTO getDetail(String couponNo) {
        return null;
    }

    public void addRule(CouponRuleDTO couponRuleDTO) {

    }

    public void removeRule(CouponRuleDTO couponRuleDTO) {

    }

    public PageInfo<CouponDTO> search(CouponQuery couponQuery) {
        return null;
    }

    public PageInfo<CouponRecordDTO> searchRecords(CouponRecordQuery couponRecordQuery) {
        return null;
    }
    
}
