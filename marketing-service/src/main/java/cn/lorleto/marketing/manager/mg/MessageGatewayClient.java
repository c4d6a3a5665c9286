package cn.lorleto.marketing.manager.mg;

import cn.lorleto.taiyi.common.facade.util.JsonUtil;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.stereotype.Component;
import org.springframework.web.client.RestTemplate;

/**
 * @Description 消息网关客户端
 */
@Component
public class MessageGatewayClient {
    private static final Logger log = LoggerFactory.getLogger(MessageGatewayClient.class);

    @Autowired
    private RestTemplate restTemplate;

    @Value("${app.message-gateway.url}")
    private String messageGatewayUrl;

    @Value("${app.message-gateway.app-id}")
    private String messageGatewayAppId;

    @Value("${app.message-gateway.app-security}")
    private String messageGatewayAppSecurity;

    /**
     * One Random is shared by every call on this singleton bean. java.util.Random tolerates
     * concurrent use.
     */
    private final Random random = new Random();

    private static final Base64.Encoder MIME_ENCODER = Base64.getMimeEncoder(76, "\n".getBytes(StandardCharsets.US_ASCII));

    /**
     * 生成签名时对数据做Base64编码，
     * 再将数据body、timestamp、randomNum顺序拼接后，使用AES加密并生成签名
     * @param data
     */
    public void sendMessage(Object data) {
        log.info("sendMessage >>> {}", JsonUtil.toJsonString(data));
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON_UTF8);
        List<MediaType> mediaTypes = new ArrayList<>();
        mediaTypes.add(MediaType.APPLICATION_JSON_UTF8);
        headers.setAccept(mediaTypes);
        //封装参数
        String randomNum = randomNum(4); //四位随机数
        long timestamp = System.currentTimeMillis(); // 毫秒
        // The same timestamp and randomNum are put into the header below, so the signed values
        // match the values sent.
        String sign = getSign(data, timestamp, randomNum, messageGatewayAppSecurity);
        // The constructor replaces the field defaults, so version and msgScope are set here.
        MessageHeader messageHeader = MessageHeader.builder().version("v1.0").appId(messageGatewayAppId)
                .msgScope("marketing").eventType("marketing-event")
                .eventAction("reward-dispatch")
                .randomNum(randomNum)
                .requestId(UUID.randomUUID().toString())
                .timestamp(timestamp)
                .sign(sign).build();
        MessageBody messageBody = new MessageBody();
        messageBody.setData(data);
        messageBody.setHeader(messageHeader);
        log.info("messageBody >>> {}", JsonUtil.toJsonString(messageBody));
        HttpEntity<MessageBody> request = new HttpEntity<>(messageBody, headers);
        // Transport errors and non-2xx responses make RestTemplate throw, and the exception
        // reaches the caller.
        MessageResult messageResult = restTemplate.postForObject(this.messageGatewayUrl, request, MessageResult.class);
        log.info("messageResult >>> {}", JsonUtil.toJsonString(messageResult));
    }

    /**
     * 获取签名信息
     *
     * @param data      数据主体
     * @param timestamp 时间戳
     * @param randomNum 随机数
     * @param encodeKey AES加密key
     * @return 签名值
     */
    public String getSign(Object data, long timestamp, String randomNum, String encodeKey) {
        byte[] input = JsonUtil.toJsonString(data).getBytes(StandardCharsets.UTF_8);
        // The JSON is signed as UTF-8, the charset it is sent in. As the old BASE64Encoder did,
        // long output is broken into 76-character lines with "\n", and a full last line (a
        // non-zero multiple of 57 bytes) ends with "\n" too; those breaks become part of the
        // signed string.
        String base64Str = MIME_ENCODER.encodeToString(input) + (input.length > 0 && input.length % 57 == 0 ? "\n" : "");
        // Example: if data serializes to {}, with timestamp 1000 and randomNum "0427", dataStr is
        // "e30=10000427".
        String dataStr = base64Str + timestamp + randomNum;
        return AESUtils.encode(dataStr, encodeKey);
    }

    /**
     * Builds num decimal digits, each 0-9, and keeps leading zeros, so 4 can give "0071". A num of
     * zero or less gives "".
     */
    public String randomNum(int num) {
        StringBuilder str = new StringBuilder();
        for (int i = 0; i < num; i++) {
            str.append(random.nextInt(10));
        }
        return str.toString();
    }
}
