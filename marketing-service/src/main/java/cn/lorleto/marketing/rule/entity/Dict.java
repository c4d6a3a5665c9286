/*
 * MyBatis-Plus row for a typed key/value entry. Only key and value need column name overrides, and
 * type maps by its field name.
 */
package cn.lorleto.marketing.rule.entity;

import com.baomidou.mybatisplus.annotation.TableField;

import lombok.Data;

/**
 * 字典: 同一类型下的键值对
 */
@Data
public class Dict {

    private String type;
    /**
     * key and value are reserved words in MariaDB, so their columns are quoted.
     */
    @TableField("`key`")
    private String key;
    @TableField("`value`")
    private String value;

}
