/*
 * Stand-in for the ticket (coupon) service that TicketClient calls: binds coupons and coupon
 * packages to users and keeps them in memory.
 */
package stubs;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TicketStub extends Stub {

    private final Map<String, List<JSONObject>> tickets = new ConcurrentHashMap<>();

    @Override
    protected Object answer(HttpExchange exchange, Map<String, String> query, String body) {
        String path = exchange.getRequestURI().getPath();
        String userId = query.get("userId");
        if (path.endsWith("/user/tickets")) {
            return result("code", 1, "data", tickets(userId));
        }
        String key = path.endsWith("/user/bindTicketByRuleNoWithDate") ? "ruleNo"
                : path.endsWith("/user/bindTicketByActivityNoWithDate") ? "activityNo" : null;
        if (key == null) {
            return result("code", 404, "message", "unknown path " + path);
        }
        if (isBlank(userId) || isBlank(query.get(key))) {
            return result("code", 0, "message", "userId and " + key + " are required");
        }
        JSONObject ticket = new JSONObject(true);
        ticket.putAll(query);
        tickets.computeIfAbsent(userId, id -> new ArrayList<>()).add(ticket);
        System.out.println("TicketStub bound " + ticket);
        JSONObject answer = result("code", 1, "message", "success");
        answer.put("data", ticket);
        return answer;
    }

    public List<JSONObject> tickets(String userId) {
        return tickets.getOrDefault(userId, new ArrayList<>());
    }

    private static boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
    }
}
