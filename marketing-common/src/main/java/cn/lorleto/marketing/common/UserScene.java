/*
 * Holds one user's context for checking marketing rules: member ID number and store id are set
 * when built, while order amount, member tags and chosen item ids are filled in later through
 * setters.
 */
package cn.lorleto.marketing.common;

import java.math.BigDecimal;
import java.util.Map;
import java.util.Set;

/**
 * 描述: 用户场景信息
 */
public class UserScene {

    /**
     * 会员身份证号
     */
    private String certNo;

    /**
     * 门店id
     */
    private String commonCode;


    /**
     * 订单金额
     */
    private BigDecimal orderAmt;

    /**
     * 会员tag-map
     */
    private Map<String, String> memberTagMap;

    /**
     * 选中的商品id
     */
    private Set<String> chosenNos;

    /**
     * Only certNo and commonCode are set here; orderAmt, memberTagMap and chosenNos stay null
     * until their setters run, so readers must handle null.
     */
    public UserScene(String certNo, String commonCode) {
        this.certNo = certNo;
        this.commonCode = commonCode;
    }

    public String getCertNo() {
        return certNo;
    }

    public void setCertNo(String certNo) {
        this.certNo = certNo;
    }

    public String getCommonCode() {
        return commonCode;
    }

    public void setCommonCode(String commonCode) {
        this.commonCode = commonCode;
    }

    public BigDecimal getOrderAmt() {
        return orderAmt;
    }

    public void setOrderAmt(BigDecimal orderAmt) {
        this.orderAmt = orderAmt;
    }

    /**
     * Returns the stored map itself, so a caller's changes are seen by this object.
     */
    public Map<String, String> getMemberTagMap() {
        return memberTagMap;
    }

    public void setMemberTagMap(Map<String, String> memberTagMap) {
        this.memberTagMap = memberTagMap;
    }

    public Set<String> getChosenNos() {
        return chosenNos;
    }

    public void setChosenNos(Set<String> chosenNos) {
        this.chosenNos = chosenNos;
    }
}
