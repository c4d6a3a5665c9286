/*
 * Stand-in for the message gateway that MessageGatewayClient posts to: checks the app id and the
 * AES sign made with the shared app-security key, and keeps the accepted messages.
 */
package stubs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.sun.net.httpserver.HttpExchange;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class MessageGatewayStub extends Stub {

    private final String appId;
    private final String appSecurity;
    private final List<JSONObject> messages = new CopyOnWriteArrayList<>();

    public MessageGatewayStub(String appId, String appSecurity) {
        this.appId = appId;
        this.appSecurity = appSecurity;
    }

    @Override
    protected Object answer(HttpExchange exchange, Map<String, String> query, String body) {
        JSONObject message = JSON.parseObject(body, Feature.OrderedField);
        JSONObject header = message.getJSONObject("header");
        if (!appId.equals(header.getString("appId"))) {
            return result("code", "403", "message", "unknown appId");
        }
        // The sign covers the data's JSON in MIME Base64 (76-character lines with "\n", and a "\n"
        // after a full last line, when it is a non-zero multiple of 57 bytes), then the timestamp and
        // the random number.
        byte[] data = JSON.toJSONString(message.get("data")).getBytes(StandardCharsets.UTF_8);
        String base64 = Base64.getMimeEncoder(76, "\n".getBytes(StandardCharsets.US_ASCII)).encodeToString(data)
                + (data.length > 0 && data.length % 57 == 0 ? "\n" : "");
        String signed = base64 + header.getLongValue("timestamp") + header.getString("randomNum");
        if (!aes(signed).equals(header.getString("sign"))) {
            return result("code", "401", "message", "sign error");
        }
        messages.add(message);
        System.out.println("MessageGatewayStub accepted " + body);
        return result("code", "0", "message", "success");
    }

    public List<JSONObject> messages() {
        return messages;
    }

    private String aes(String text) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(appSecurity.getBytes(StandardCharsets.UTF_8), "AES"));
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
