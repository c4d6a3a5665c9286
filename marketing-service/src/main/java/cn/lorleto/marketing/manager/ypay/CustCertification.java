/*
 * Holds a customer's registration details, filled by YPayClient from a successful certification
 * lookup, with Lombok @Data supplying accessors.
 */
package cn.lorleto.marketing.manager.ypay;

import lombok.Data;

import java.io.Serializable;

/**
 * 客户完成注册资料
 */
@Data
public class CustCertification implements Serializable {

    private static final long serialVersionUID = 4314070039633230911L;
    /**
     * 注册身份证号码
     */
    private String certifiNo;

    /**
     * Y付客户号
     */
    private String custNo;

    /**
     * 性别
     */
    private Integer sex;
}
