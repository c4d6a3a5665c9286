/*
 * Holds a rule type's code in a Lombok @Data bean with generated accessors.
 */
package cn.lorleto.marketing.rule.entity;

import lombok.Data;

/**
 * 规则类型; only its code is mapped while nothing reads it.
 */
@Data
public class RuleType {

    private String code;

}
