/*
 * Message for the message gateway, pairing a MessageHeader with an untyped data payload.
 */
package cn.lorleto.marketing.manager.mg;

import java.io.Serializable;

import lombok.Data;

/**
 * @Description 消息体: 消息头和数据
 */
@Data
public class MessageBody implements Serializable {

    private static final long serialVersionUID = 6323493616454707367L;

    private MessageHeader header;

    private Object data;
}
