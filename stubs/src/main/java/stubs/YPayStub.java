/*
 * Stand-in for the Y付 payment service that YPayUtil calls: real-name certification by certificate
 * number and the new-member check by customer number, from the member data file.
 */
package stubs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;

public class YPayStub extends Stub {

    @Override
    protected Object answer(HttpExchange exchange, Map<String, String> query, String body) {
        String path = exchange.getRequestURI().getPath();
        if (path.endsWith("/isnewmem")) {
            JSONObject member = members("custNo").get(query.get("memcardnum"));
            JSONObject answer = new JSONObject();
            answer.put("status", member != null && member.getBooleanValue("newMember"));
            return answer;
        }
        if (path.endsWith("/custCertification")) {
            String bizContent = parseForm(body).get("biz_content");
            JSONObject request = JSON.parseObject(new String(Base64.getDecoder().decode(bizContent), StandardCharsets.UTF_8));
            String certifiNo = request.getJSONObject("cust").getString("certifiNo");
            JSONObject member = members("certNo").get(certifiNo);
            if (member == null) {
                return result("code", "0", "msg", "会员信息不存在");
            }
            JSONObject cust = new JSONObject(true);
            cust.put("certifiNo", certifiNo);
            cust.put("custNo", member.getString("custNo"));
            cust.put("sex", member.getInteger("sex"));
            JSONObject data = new JSONObject();
            data.put("cust", cust);
            return result("code", "1", "data", data);
        }
        return result("code", "0", "msg", "unknown path " + path);
    }
}
