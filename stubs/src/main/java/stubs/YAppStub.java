/*
 * Stand-in for the member app service that YAppClient calls: tells which certificate numbers are
 * registered in the app, for requests whose X-Sign matches the shared salt.
 */
package stubs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;
import java.util.Map;

public class YAppStub extends Stub {

    private final String salt;

    public YAppStub(String salt) {
        this.salt = salt;
    }

    @Override
    protected Object answer(HttpExchange exchange, Map<String, String> query, String body) {
        if (!expectedSign(body).equals(exchange.getRequestHeaders().getFirst("X-Sign"))) {
            return result("code", 401, "data", null);
        }
        Map<String, JSONObject> members = members("certNo");
        JSONObject registered = new JSONObject(true);
        for (Object certNo : JSON.parseObject(body).getJSONArray("certifiNo")) {
            JSONObject member = members.get(String.valueOf(certNo));
            registered.put(String.valueOf(certNo), member != null && member.getBooleanValue("registered") ? 1 : 0);
        }
        JSONObject data = new JSONObject();
        data.put("registered", registered);
        return result("code", 200, "data", data);
    }

    /**
     * Upper-case hex MD5 of the JSON {"body": body, "salt": salt}.
     */
    private String expectedSign(String body) {
        Map<String, String> signed = new LinkedHashMap<>();
        signed.put("body", body);
        signed.put("salt", salt);
        try {
            byte[] digest = MessageDigest.getInstance("MD5")
                    .digest(JSON.toJSONString(signed).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
