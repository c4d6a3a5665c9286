/*
 * Reads dictionary entries filtered by their type column, returning either the matching rows as a
 * list or a key-to-value map, both through one equality query on the mapper.
 */
package cn.lorleto.marketing.rule.service;

import cn.lorleto.marketing.rule.entity.Dict;
import cn.lorleto.marketing.rule.mapper.DictMapper;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DictService {
    @Autowired
    private DictMapper dictMapper;

    public List<Dict> listByType(String type) {
        return dictMapper.selectList(new QueryWrapper<Dict>().eq("type", type));
    }

    public Map<String, String> mapByType(String type) {
        List<Dict> dictList = dictMapper.selectList(Wrappers.<Dict>query().eq("type", type));
        if (CollectionUtils.isEmpty(dictList)) {
            return Collections.emptyMap();
        }
        // Collectors.toMap throws IllegalStateException if two rows of the type share a key, and
        // NullPointerException if any value is null.
        return dictList.stream().collect(Collectors.toMap(Dict::getKey, Dict::getValue));
    }
}
