package cn.lorleto.marketing.common;

import lombok.Data;

/**
 * 描述:
 * 抽象活动
 * 所有活动必须具备的属性
 */
@Data
public abstract class AbstractActivity extends AbstractRuleEntity {

    /**
     * 场景（服务入口）
     * @see cn.lorleto.marketing.common.enums.Channel
     */
    private String scenario;

    /**
     * 活动状态
     */
    private Integer status;

    /**
     * 是否为预约活动
     */
    private boolean pre;

}
