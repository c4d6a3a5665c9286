/*
 * Batch input pairing lists of member cards and template numbers with one job number and one batch
 * number.
 */
package cn.lorleto.marketing.facade.conpon.dispatch;

import java.util.List;

import lombok.Data;

@Data
public class BatchMemberDTO {

    private List<String> memberCards;

    private List<String> templateNos;


    /**
     * 导入用工号
     */
    private Integer jobNo;

    /**
     * 发放批次号
     */
    private String batchNo;

}
