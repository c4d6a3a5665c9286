/*
 * Parameters for binding vouchers by activity. TicketClient.bindTicketPkg sends each non-null
 * field as a query parameter named after the field.
 */
package cn.lorleto.marketing.manager.ticket;

import java.io.Serializable;

import lombok.Data;

/**
 * 按活动绑定代金券所需参数
 */
@Data
public class TicketPkgBindDTO implements Serializable {

	private static final long serialVersionUID = -6277787242449181030L;

	/**
	 * 用户id
	 */
	private String userId;
	/**
	 * 活动编号
	 */
	private String activityNo;
	private String commonCode;
	/**
	 * 张数
	 */
	private Integer num;
	private Integer dateType;
	/**
	 * 交易号
	 */
	private String tradeNo;
}
