/*
 * Gateway reply, read as a string code and a message text.
 */
package cn.lorleto.marketing.manager.mg;

import java.io.Serializable;

import lombok.Data;

/**
 * @Description 消息网关返回结果
 */
@Data
public class MessageResult implements Serializable {

    private static final long serialVersionUID = -1958128011874455713L;

    private String code;

    private String message;
}
