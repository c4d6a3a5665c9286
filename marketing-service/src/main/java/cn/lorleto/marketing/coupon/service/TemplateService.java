package cn.lorleto.marketing.coupon.service;

import cn.lorleto.marketing.facade.conpon.CouponDTO;

import org.springframework.stereotype.Service;

/**
 * Template operations are all keyed by templateNo; rules are attached to a template by ruleNo.
 */
@Service
public class TemplateService {

    /**
     * 优惠券模板创建
     * @param couponDTOR
     */
    public void create(CouponDTO couponDTOR) {

    }


    /**
     * 优惠券模板设置规则
     * @param templateNo
     * @param ruleNo
     */
    public void addRule(String templateNo,String ruleNo){

    }

    /**
     * 优惠券模板发布
     * @param templateNo
     */
    public void publish(String templateNo){
        validateTemplate(templateNo);
    }

    /**
     * 优惠券模板删除
     * @param templateNo
     */
    public void delete(String templateNo){

    }

    /**
     * 检查模板是否可以修改
     * @param templateNo
     * @return
     */
    public boolean validateTemplate(String templateNo){
        return true;
    }

}
