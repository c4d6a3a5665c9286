/*
 * Extends the display request with an amount, an optional reference certificate number and a set
 * of chosen activity numbers.
 */
package cn.lorleto.marketing.facade.activity.apply;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Set;

import javax.validation.constraints.NotNull;

import lombok.Getter;
import lombok.Setter;

/**
 * Lombok generates only getters and setters, so two requests compare by identity, not by field
 * values.
 */
@Getter
@Setter
public class ActivityChooseReq extends ActivityDisplayReq implements Serializable {
    private static final long serialVersionUID = 8606242240480484118L;
    /**
     * 金额
     */
    @NotNull(message = "金额不能为空")
    private BigDecimal amt;
    /**
     * 参考会员证件号
     */
    private String referenceCertNo;
    /**
     * 所选活动编号集合
     */
    private Set<String> chosenNos;
}
