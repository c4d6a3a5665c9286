/*
 * Member service reply with an int status code and untyped data, but no message field.
 */
package cn.lorleto.marketing.manager.yapp;

import java.io.Serializable;

import lombok.Data;

/**
 * 会员服务返回结果, code 200 为成功
 */
@Data
public class YAppResult implements Serializable {

	private static final long serialVersionUID = 2047733152312937271L;

	private int code;

	private Object data;
}
