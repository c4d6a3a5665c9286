/*
 * Stand-in for the vip service that YVipClient calls: reports a member's benefit from the member
 * data file.
 */
package stubs;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.util.Map;

public class YVipStub extends Stub {

    @Override
    protected Object answer(HttpExchange exchange, Map<String, String> query, String body) {
        String userId = query.get("userId");
        JSONObject member = members("certNo").get(userId);
        JSONObject benefit = member == null ? null : member.getJSONObject("benefit");
        if (benefit != null) {
            benefit.put("userId", userId);
        }
        return result("code", 1, "result", benefit);
    }
}
