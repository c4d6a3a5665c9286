/*
 * Describes a Y付 customer by certificate number, with the certificate type preset to "11" unless a
 * setter changes it.
 */
package cn.lorleto.marketing.manager.ypay;

import lombok.Data;

import java.io.Serializable;

/**
 * Y付用户
 */
@Data
public class YPayCust implements Serializable {

    private static final long serialVersionUID = -1217997772389523212L;
    /**
     * 身份证件类型
     */
    private String certifiType = "11";

    /**
     * 身份证件号码
     */
    private String certifiNo;

    public YPayCust(String certifiNo) {
        this.certifiNo = certifiNo;
    }
}
