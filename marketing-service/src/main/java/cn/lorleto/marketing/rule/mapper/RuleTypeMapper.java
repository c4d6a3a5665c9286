/*
 * Mapper for RuleType rows; its CRUD queries come from the inherited MyBatis-Plus BaseMapper.
 */
package cn.lorleto.marketing.rule.mapper;

import cn.lorleto.marketing.rule.entity.RuleType;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import org.springframework.stereotype.Repository;

@Repository
public interface RuleTypeMapper extends BaseMapper<RuleType> {
}
