/*
 * VIP service reply with an int code and its payload in a field named result, not data.
 */
package cn.lorleto.marketing.manager.yvip;

import java.io.Serializable;

import lombok.Data;

/**
 * vip服务返回结果, code 1 为成功
 */
@Data
public class YVipResult implements Serializable {

    private static final long serialVersionUID = -8061484402938036911L;

    private int code;

    private Object result;
}
