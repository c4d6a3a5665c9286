/*
 * Holds a rule's number in a Lombok @Data bean with generated accessors.
 */
package cn.lorleto.marketing.rule.entity;

import lombok.Data;

/**
 * 规则; RuleService.create/generate are still empty, so only its number is mapped.
 */
@Data
public class Rule {

    private String ruleNo;

}
