/*
 * One user's benefit as read from the VIP service: user id, benefit name and expiry date, with the
 * date kept as text.
 */
package cn.lorleto.marketing.manager.yvip;

import java.io.Serializable;

import lombok.Data;

/**
 * 用户权益信息(悦乐卡)
 */
@Data
public class UserBenefitInfo implements Serializable {

    private static final long serialVersionUID = 3361920419838129318L;

    private String userId;

    /**
     * 权益名称
     */
    private String benefitName;

    /**
     * 权益到期日
     */
    private String expireDate;
}
