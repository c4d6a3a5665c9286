/*
 * Serializable query holding certNo and commonCode, with accessors, equals, hashCode and toString
 * generated by Lombok @Data.
 */
package cn.lorleto.marketing.facade.conpon;

import java.io.Serializable;

import lombok.Data;

@Data
public class CouponRecordQuery implements Serializable {

    private static final long serialVersionUID = -6711870505876665145L;

    private String certNo;

    private String commonCode;
}
