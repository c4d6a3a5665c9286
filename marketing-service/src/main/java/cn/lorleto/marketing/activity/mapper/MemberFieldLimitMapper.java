package cn.lorleto.marketing.activity.mapper;

import cn.lorleto.marketing.activity.entity.MemberFieldLimit;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import org.springframework.stereotype.Repository;

/**
 * @描述 会员字段限制
 */
@Repository
public interface MemberFieldLimitMapper extends BaseMapper<MemberFieldLimit> {
}
