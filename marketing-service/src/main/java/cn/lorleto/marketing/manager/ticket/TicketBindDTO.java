/*
 * Parameters for binding vouchers to a user under a strategy: how many, the trade they belong to,
 * and how long they stay valid, given by dateType and num.
 */
package cn.lorleto.marketing.manager.ticket;

import java.io.Serializable;

import lombok.Data;

/**
 * 按策略绑定代金券所需参数
 */
@Data
public class TicketBindDTO implements Serializable {

	private static final long serialVersionUID = 2893467816306148226L;

	/**
	 * 用户id
	 */
	private String userId;
	/**
	 * 张数
	 */
	private Integer count;
	/**
	 * 策略编号
	 */
	private String ruleNo;
	private String commonCode;
	/**
	 * 交易号
	 */
	private String tradeNo;
	/**
	 * 有效期单位: 1 年, 2 月, 5 天
	 */
	private Integer dateType;
	/**
	 * 有效期长度
	 */
	private Integer num;
}
