package cn.lorleto.marketing;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.BeforeEach;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.boot.test.web.server.LocalServerPort;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.data.redis.core.RedisCallback;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.jdbc.core.JdbcTemplate;

import stubs.MessageGatewayStub;
import stubs.Stubs;
import stubs.TicketStub;
import stubs.YAppStub;
import stubs.YPayStub;
import stubs.YVipStub;

/**
 * The started service on a random port, on the marketing_test database and Redis database 1, with
 * the stand-ins of stubs/ on ports of their own.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT, properties = {
        "spring.datasource.url=jdbc:mariadb://127.0.0.1:3306/marketing_test",
        "spring.redis.database=1",
        "app.ticket-service.url=http://127.0.0.1:19101",
        "app.yapp-service.url=http://127.0.0.1:19102",
        "app.yvip-service.url=http://127.0.0.1:19103",
        "app.ypay-service.url=http://127.0.0.1:19104/ypay/",
        "app.message-gateway.url=http://127.0.0.1:19105/message/send",
        "xxl.job.port=19999"})
public abstract class ServiceTest {

    protected static final String MEMBER = "110000199001011234";
    protected static final String OTHER_MEMBER = "110000199002025678";
    // Address of the job executor that the service opens on xxl.job.port 19999. It has the form
    // XxlJobAdminStub.trigger takes.
    protected static final String EXECUTOR = "http://127.0.0.1:19999/";
    // Kept in a static field so tests can read bound coupons through tickets(userId), and so
    // restartTickets can start the same object again.
    protected static final TicketStub TICKETS = new TicketStub();
    // Built with the same app id and key as Stubs uses. Tests can read what it accepted through
    // messages().
    protected static final MessageGatewayStub GATEWAY = new MessageGatewayStub(Stubs.MG_APP_ID, Stubs.MG_APP_SECURITY);
    // Static, so the cleanup runs once per loading of this class in the JVM, not once per test
    // class. Later tests see the rows earlier tests left.
    private static final AtomicBoolean CLEAN = new AtomicBoolean();

    static {
        try {
            TICKETS.start(19101);
            new YAppStub(Stubs.YAPP_SALT).start(19102);
            new YVipStub().start(19103);
            new YPayStub().start(19104);
            GATEWAY.start(19105);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // With RANDOM_PORT, this template resolves relative paths such as /activities/operate against
    // the started server.
    @Autowired
    protected TestRestTemplate rest;

    @Autowired
    protected JdbcTemplate jdbc;

    @Autowired
    protected StringRedisTemplate redis;

    @LocalServerPort
    protected int port;

    /**
     * Empties the test database and Redis once per run.
     */
    @BeforeEach
    void cleanOnce() {
        // Only the first caller flips false to true and cleans; every later call skips the block.
        if (CLEAN.compareAndSet(false, true)) {
            // SHOW TABLES lists every table of marketing_test. TRUNCATE also resets each table's
            // auto-increment counter.
            for (String table : jdbc.queryForList("SHOW TABLES", String.class)) {
                jdbc.execute("TRUNCATE TABLE " + table);
            }
            // flushDb clears only the selected database 1, not the other Redis databases.
            redis.execute((RedisCallback<Object>) connection -> {
                connection.flushDb();
                return null;
            });
        }
    }

    protected static HttpEntity<String> jsonEntity(Object body) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        return new HttpEntity<>(JSON.toJSONString(body), headers);
    }

    // TestRestTemplate does not throw on 4xx or 5xx replies, so an error body is parsed and
    // returned as well.
    protected JSONObject post(String path, Object body) {
        return JSON.parseObject(rest.postForObject(path, jsonEntity(body), String.class));
    }

    protected JSONObject get(String path) {
        return JSON.parseObject(rest.getForObject(path, String.class));
    }

    /**
     * A running-window RECHARGE activity with a gift-money reward and loose times limits.
     */
    protected static JSONObject activity(String name) {
        long now = System.currentTimeMillis();
        JSONObject baseInfo = new JSONObject();
        baseInfo.put("name", name);
        baseInfo.put("type", "RECHARGE");
        baseInfo.put("startTime", now - 3_600_000L);
        // The window starts one hour ago (3,600,000 ms) and ends 30 days on (30 × 86,400,000 =
        // 2,592,000,000 ms), so the activity is running at test time. The L suffix keeps the
        // product in long, because it exceeds the int maximum of 2,147,483,647.
        baseInfo.put("endTime", now + 30 * 86_400_000L);
        baseInfo.put("limitAmt", 100);
        baseInfo.put("repeatFlag", 0);
        baseInfo.put("jonNo", "E001");
        JSONObject gift = new JSONObject();
        gift.put("rewardType", 1);
        gift.put("giftAmt", 20);
        JSONObject dto = new JSONObject();
        dto.put("baseInfo", baseInfo);
        JSONArray rewardInfos = new JSONArray();
        rewardInfos.add(gift);
        dto.put("rewardInfos", rewardInfos);
        dto.put("memberFieldMap", new JSONObject());
        // Each limit is no larger than the one for the wider period: shop 100 total and 10 daily;
        // member 50 total, 20 monthly and 5 daily.
        dto.put("timesLimitInfo", JSON.parseObject(
                "{\"shopTotal\":100,\"shopDaily\":10,\"memberTotal\":50,\"memberMonthly\":20,\"memberDaily\":5}"));
        return dto;
    }

    protected JSONObject save(JSONObject dto) {
        // Every call sends a fresh random uuid, so two saves never share one.
        return post("/activities/insertOrUpdate?uuid=" + uuid(), dto);
    }

    /**
     * Saves the activity and returns its number.
     */
    protected String create(JSONObject dto) {
        // A non-zero code throws an AssertionError with the whole reply, which fails the test at
        // the call site. Otherwise the reply's data is the activity number.
        JSONObject result = save(dto);
        if (result.getIntValue("code") != 0) {
            throw new AssertionError(result.toJSONString());
        }
        return result.getString("data");
    }

    protected JSONObject operate(String activityNo, int status) {
        JSONObject req = new JSONObject();
        req.put("activityNo", activityNo);
        req.put("status", status);
        req.put("jobNo", "E002");
        return post("/activities/operate", req);
    }

    // This builds a new HttpServer on the same object, so the tickets already bound in memory
    // survive. TICKETS.stop() must run first; otherwise the port is still bound and the
    // IOException surfaces as an IllegalStateException.
    protected static void restartTickets() {
        try {
            TICKETS.start(19101);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    protected static String uuid() {
        return UUID.randomUUID().toString();
    }

    // Polls up to 100 times, 100 ms apart, so it waits about 10 s at most. It returns silently
    // even if the condition never holds, so the caller must assert afterwards.
    protected static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
        }
    }
}
