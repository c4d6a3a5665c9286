/*
 * Carries account request fields keyed by a member card number, with channel key, source and
 * account type preset to fixed default values.
 */
package cn.lorleto.marketing.manager.ypay;

import lombok.Data;

import java.io.Serializable;

/**
 * 账户信息
 */
@Data
public class YPayAccount implements Serializable {

    private static final long serialVersionUID = 2593845503883274148L;
    /**
     * 渠道秘钥
     */
    private String channelKey = "YOUR_CHANNEL_KEY";

    /**
     * 请求来源
     */
    private String source = "S0003";

    /**
     * 账户类型
     */
    private String accountType = "1";

    /**
     * 会员卡号
     */
    private String commonCode;


    /**
     * This is the only constructor, so Lombok adds no no-argument one and every instance starts
     * from a card number.
     */
    public YPayAccount(String commonCode) {
        this.commonCode = commonCode;
    }
}
