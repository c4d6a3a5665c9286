/*
 * Voucher service reply: an int status code, a message and an untyped data payload.
 */
package cn.lorleto.marketing.manager.ticket;

import java.io.Serializable;

import lombok.Data;

/**
 * 代金券服务返回结果, code 1 为成功
 */
@Data
public class TicketResult implements Serializable {

	private static final long serialVersionUID = -4526683036713431442L;

	private int code;

	private String message;

	private Object data;
}
