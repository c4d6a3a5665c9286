package cn.lorleto.marketing.coupon.mapper;

import cn.lorleto.marketing.coupon.entity.Coupon;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

/**
 * <p>
 * 优惠券表 Mapper 接口
 * </p>
 *
 */
public interface CouponMapper extends BaseMapper<Coupon> {

}
