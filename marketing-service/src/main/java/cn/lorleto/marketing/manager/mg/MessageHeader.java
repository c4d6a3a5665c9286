/*
 * Header sent with each message-gateway request. It carries the caller app id, the event type and
 * action, a request id, and the timestamp, random digits and signature that sign the payload.
 * Lombok @Data supplies accessors, equals, hashCode and toString.
 */
package cn.lorleto.marketing.manager.mg;

import java.io.Serializable;

import lombok.Builder;
import lombok.Data;

/**
 * @Description 消息头
 */
@Data
public class MessageHeader implements Serializable {

    private static final long serialVersionUID = -2438111176777377031L;
    /**
     * 版本
     */
    private String version = "v1.0";
    /**
     * 请求唯一标识
     */
    private String requestId;

    /**
     * 调用方应用ID
     */
    private String appId;

    /**
     * 消息接收范围
     */
    private String msgScope = "inner";

    /**
     * 事件类型
     */
    private String eventType;

    /**
     * 事件动作
     */
    private String eventAction;
    /**
     * 时间戳（毫秒）
     */
    private long timestamp;
    /**
     * 随机数
     */
    private String randomNum;
    /**
     * 签名
     */
    private String sign;

    /**
     * Lombok's builder goes through this constructor, which assigns every argument. A build that
     * leaves version or msgScope unset therefore yields null, not "v1.0" or "inner", and an unset
     * timestamp becomes 0.
     */
    @Builder
    MessageHeader(String version, String requestId, String appId, String msgScope, String eventType, String eventAction, long timestamp, String randomNum, String sign) {
        this.version = version;
        this.requestId = requestId;
        this.appId = appId;
        this.msgScope = msgScope;
        this.eventType = eventType;
        this.eventAction = eventAction;
        this.timestamp = timestamp;
        this.randomNum = randomNum;
        this.sign = sign;
    }

}
