/*
 * Spring service bean exposing two coupon operations: batch dispatch driven by a BatchMemberDTO,
 * and exchange of a code for a member card; neither returns a value.
 */
package cn.lorleto.marketing.coupon.service;

import cn.lorleto.marketing.facade.conpon.dispatch.BatchMemberDTO;

import org.springframework.stereotype.Service;

@Service
public class CouponService {

    /**
     * 优惠券批量派发
     * @param batchMemberDTO
     */
    public void batchDispatch(BatchMemberDTO batchMemberDTO) {

    }

    /**
     * 优惠券兑换
     * @param memberCard
     * @param exchangeCode
     */
    public void exchange(String memberCard, String exchangeCode) {

    }
}
