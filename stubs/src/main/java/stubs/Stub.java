/*
 * Stand-in support: the small HTTP server every outside-service stand-in in this folder runs on.
 */
package stubs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A stand-in listening on 127.0.0.1; members are read from the file named by the system property
 * stubs.members, else from members.json on the class path.
 */
public abstract class Stub {

    private HttpServer server;

    /**
     * Answers one request: the JSON to send back with status 200.
     */
    protected abstract Object answer(HttpExchange exchange, Map<String, String> query, String body) throws IOException;

    public Stub start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            try {
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                Object answer = answer(exchange, parseForm(exchange.getRequestURI().getRawQuery()), body);
                byte[] bytes = JSON.toJSONString(answer).getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
                exchange.sendResponseHeaders(200, bytes.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
            } catch (RuntimeException | IOException e) {
                e.printStackTrace();
                exchange.sendResponseHeaders(500, -1);
            } finally {
                exchange.close();
            }
        });
        server.start();
        System.out.println(getClass().getSimpleName() + " listening on 127.0.0.1:" + port);
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    static Map<String, String> parseForm(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    static JSONObject result(String codeKey, Object code, String dataKey, Object data) {
        JSONObject result = new JSONObject(true);
        result.put(codeKey, code);
        result.put(dataKey, data);
        return result;
    }

    /**
     * The member data file's entries, keyed by the given field.
     */
    static Map<String, JSONObject> members(String keyField) {
        try {
            String path = System.getProperty("stubs.members");
            String text;
            if (path != null) {
                text = Files.readString(Paths.get(path));
            } else {
                try (InputStream in = Stub.class.getResourceAsStream("/members.json")) {
                    text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                }
            }
            Map<String, JSONObject> members = new LinkedHashMap<>();
            for (Object member : JSONArray.parseArray(text)) {
                JSONObject json = (JSONObject) member;
                members.put(json.getString(keyField), json);
            }
            return members;
        } catch (IOException e) {
            throw new IllegalStateException("cannot read the member data file", e);
        }
    }
}
