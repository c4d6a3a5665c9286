/*
 * Holds the four inputs needed to display activities: store common code, member certificate
 * number, channel and scenario. Each is @NotNull, which is enforced only when a Bean Validation
 * validator runs on the object, and subclasses such as the choose request inherit these checks.
 */
package cn.lorleto.marketing.facade.activity.apply;

import cn.lorleto.marketing.common.enums.Channel;
import cn.lorleto.marketing.common.enums.Scenario;

import java.io.Serializable;

import javax.validation.constraints.NotNull;

import lombok.Getter;
import lombok.Setter;

/**
 * 活动展示请求对象
 */
@Getter
@Setter
public class ActivityDisplayReq implements Serializable {
    private static final long serialVersionUID = 1222296444658196703L;
    /**
     * 门店共用码
     */
    @NotNull(message = "门店共用码不能为空")
    private String commonCode;
    /**
     * 会员证件号
     */
    @NotNull(message = "会员证件号不能为空")
    private String certNo;
    /**
     * 渠道
     */
    @NotNull(message = "渠道不能为空")
    private Channel channel;
    /**
     * 场景
     */
    @NotNull(message = "场景不能为空")
    private Scenario scenario;
}
