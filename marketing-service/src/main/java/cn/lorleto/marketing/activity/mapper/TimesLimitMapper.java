package cn.lorleto.marketing.activity.mapper;

import cn.lorleto.marketing.activity.entity.TimesLimit;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import org.springframework.stereotype.Repository;

/**
 * @描述 次数限制表
 */
@Repository
public interface TimesLimitMapper extends BaseMapper<TimesLimit> {
}
