/*
 * Covers the member-facing flow: which running activities a member sees at a shop, choosing one
 * for an amount, and using it so its rewards are bound at the TICKETS stub. Each case uses a shop
 * code cut from a fresh UUID so that only its own activities match. Requests are built by
 * request(...), and offered numbers are read by numbers(...). Reward rows are polled with await
 * rather than checked right after the call. Where TICKETS is stopped to make binding fail,
 * restartTickets runs in finally so later cases still get a working stub.
 */
package cn.lorleto.marketing;

import static org.assertj.core.api.Assertions.assertThat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

class ActivityMatchTest extends ServiceTest {

    /**
     * A running activity at one shop, put on sale.
     */
    private String running(JSONObject dto, String shop) {
        // The shop has to be set before create, because create stores the payload as it stands.
        dto.getJSONObject("baseInfo").put("commonCodes", shop);
        String no = create(dto);
        operate(no, 1);
        return no;
    }

    private JSONObject request(String shop, Object amt, String... chosen) {
        // Member, channel and scenario are fixed, and chosen numbers become chosenNos, which is an
        // empty list when none are given.
        JSONObject req = JSON.parseObject("{\"certNo\":\"" + MEMBER + "\",\"channel\":\"APP\",\"scenario\":\"RECHARGE\"}");
        req.put("commonCode", shop);
        req.put("amt", amt);
        req.put("chosenNos", Arrays.asList(chosen));
        return req;
    }

    private static List<String> numbers(JSONObject result) {
        // The numbers keep the order of data.entities in the response.
        return result.getJSONObject("data").getJSONArray("entities").stream()
                .map(entity -> ((JSONObject) entity).getString("no")).collect(Collectors.toList());
    }

    @Test
    void displaysTheActivitiesWhoseRulesAllHold() {
        String shop = uuid().substring(0, 8);
        JSONObject forMember = activity("member");
        // Every memberFieldMap entry must match the member's tags. OutsideServicesTest expects
        // MEMBER to have APP_MEMBER 1 and GENDER F, and ALL is expected to accept any NEW_MEMBER
        // value.
        forMember.put("memberFieldMap", JSON.parseObject("{\"APP_MEMBER\":\"1\",\"GENDER\":\"F\",\"NEW_MEMBER\":\"ALL\"}"));
        String offered = running(forMember, shop);
        String otherShop = running(activity("other shop"), "ELSEWHERE");
        JSONObject forMen = activity("men");
        // GENDER M does not match MEMBER's F, so this activity must stay hidden.
        forMen.put("memberFieldMap", JSON.parseObject("{\"GENDER\":\"M\"}"));
        String lacksTag = running(forMen, shop);
        JSONObject monthly = activity("monthly");
        monthly.getJSONObject("baseInfo").put("repeatFlag", 1);
        // The repeat day is never today: on the 15th it is "1", and on the 1st it is "2".
        monthly.put("repeatInfo", JSON.parseObject("{\"repeatUnit\":\"MONTH\",\"repeatValue\":\""
                + (LocalDate.now().getDayOfMonth() == 1 ? 2 : 1) + "\"}"));
        String outsideWindow = running(monthly, shop);
        JSONObject paused = activity("paused");
        paused.getJSONObject("baseInfo").put("commonCodes", shop);
        // This one is created but never operated, so it stays at status 0 and is not displayed.
        String pausedNo = create(paused);

        JSONObject first = post("/activities/display", request(shop, null));
        assertThat(numbers(first)).contains(offered).doesNotContain(otherShop, lacksTag, outsideWindow, pausedNo);
        // The first display fills the Redis caches for the activity profile and the member's tags.
        // A repeat call must then return an identical body.
        assertThat(redis.hasKey("activity:" + offered + ":profile")).isTrue();
        assertThat(redis.hasKey("members:" + MEMBER + ":tags")).isTrue();
        assertThat(post("/activities/display", request(shop, null))).isEqualTo(first);
        // Without shop, channel and scenario, the request is rejected with code 8.
        assertThat(post("/activities/display", JSON.parseObject("{\"certNo\":\"" + MEMBER + "\"}")).getIntValue("code")).isEqualTo(8);
    }

    @Test
    void choosesOneActivityOfAType() {
        String shop = uuid().substring(0, 8);
        JSONObject withReference = activity("a");
        withReference.put("referenceRewardInfos", JSON.parseArray("[{\"rewardType\":1,\"giftAmt\":5}]"));
        String a = running(withReference, shop);
        String b = running(activity("b"), shop);

        // Choosing a at 150 lists both activities: a is marked chosen, and b becomes unavailable
        // because only one activity of a type can be chosen. The gift amount of 20 comes from the
        // template's reward, and the reference gift of 5 comes from a's reference reward.
        JSONObject data = post("/activities/choose", request(shop, 150, a)).getJSONObject("data");
        JSONArray entities = data.getJSONArray("entities");
        assertThat(entities.getJSONObject(0).getString("no")).isEqualTo(a);
        assertThat(entities.getJSONObject(0).getBooleanValue("chosen")).isTrue();
        assertThat(entities.getJSONObject(1).getString("no")).isEqualTo(b);
        assertThat(entities.getJSONObject(1).getBooleanValue("available")).isFalse();
        assertThat(data.getBigDecimal("giftAmt")).isEqualByComparingTo("20");
        assertThat(data.getBigDecimal("referenceGiftAmt")).isEqualByComparingTo("5");

        // At an amount of 50 no activity applies, while 150 qualifies.
        assertThat(numbers(post("/activities/choose", request(shop, 50)))).isEmpty();
        // Choosing two activities, or a number that is not offered, gives 3015; an amount of 0
        // gives 3003.
        assertThat(post("/activities/choose", request(shop, 150, a, b)).getIntValue("code")).isEqualTo(3015);
        assertThat(post("/activities/choose", request(shop, 150, "NOT-OFFERED")).getIntValue("code")).isEqualTo(3015);
        assertThat(post("/activities/choose", request(shop, 0)).getIntValue("code")).isEqualTo(3003);
    }

    @Test
    void usesAnActivityAndDispatchesItsRewards() throws InterruptedException {
        String shop = uuid().substring(0, 8);
        JSONObject dto = activity("use");
        dto.getJSONArray("rewardInfos").add(JSON.parseObject("{\"rewardType\":2,\"couponCode\":\"RULE-1\",\"couponQuantity\":2,"
                + "\"durationType\":2,\"durationLen\":1,\"durationUnit\":\"MONTH\",\"singleShopFlag\":true}"));
        dto.put("referenceRewardInfos", JSON.parseArray("[{\"rewardType\":3,\"couponCode\":\"PKG-1\",\"durationType\":1}]"));
        // A memberDaily of 1 leaves the member a single use, so afterwards the activity drops out
        // of the display.
        dto.getJSONObject("timesLimitInfo").put("memberDaily", 1);
        String no = running(dto, shop);
        String eventNo = uuid();
        JSONObject use = request(shop, 150, no);
        use.put("referenceCertNo", OTHER_MEMBER);
        use.put("eventNo", eventNo);

        assertThat(post("/activities/use", use).getIntValue("code")).isZero();
        // Three records are expected: the template's reward, RULE-1, and the PKG-1 reference
        // reward.
        await(() -> jdbc.queryForObject("SELECT COUNT(*) FROM activity_reward_record WHERE event_no = ?", Integer.class, eventNo) == 3);
        // The coupon ticket carries the coupon code as ruleNo and the eventNo as tradeNo. It also
        // carries the shop, as singleShopFlag is set, and the durationType 2 as dateType.
        assertThat(TICKETS.tickets(MEMBER)).anySatisfy(ticket -> {
            assertThat(ticket.getString("ruleNo")).isEqualTo("RULE-1");
            assertThat(ticket.getString("tradeNo")).isEqualTo(eventNo);
            assertThat(ticket.getString("commonCode")).isEqualTo(shop);
            assertThat(ticket.getString("dateType")).isEqualTo("2");
        });
        // The reference reward goes to the referenceCertNo member, with the package code as the
        // ticket's activityNo.
        assertThat(TICKETS.tickets(OTHER_MEMBER)).anySatisfy(ticket -> assertThat(ticket.getString("activityNo")).isEqualTo("PKG-1"));
        assertThat(jdbc.queryForObject("SELECT scenario FROM activity_record WHERE event_no = ?", String.class, eventNo)).isEqualTo("RECHARGE");
        assertThat(numbers(post("/activities/display", request(shop, null)))).doesNotContain(no);
        // A second use is refused with 3011, and a use without eventNo is rejected with code 8.
        assertThat(post("/activities/use", use).getIntValue("code")).isEqualTo(3011);
        use.remove("eventNo");
        assertThat(post("/activities/use", use).getIntValue("code")).isEqualTo(8);
    }

    @Test
    void leavesAFailRowWhenBindingFails() throws InterruptedException {
        String shop = uuid().substring(0, 8);
        JSONObject dto = activity("fail");
        dto.put("rewardInfos", JSON.parseArray("[{\"rewardType\":2,\"couponCode\":\"RULE-F\",\"couponQuantity\":1,\"durationType\":1}]"));
        String no = running(dto, shop);
        JSONObject use = request(shop, 150, no);
        use.put("eventNo", uuid());
        // With the ticket stub stopped, the use call still returns 0: the failed binding is
        // recorded in activity_reward_fail instead of being reported to the caller.
        TICKETS.stop();
        try {
            assertThat(post("/activities/use", use).getIntValue("code")).isZero();
            await(() -> jdbc.queryForObject("SELECT COUNT(*) FROM activity_reward_fail WHERE activity_no = ?", Integer.class, no) == 1);
        } finally {
            restartTickets();
        }
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM activity_reward_fail WHERE activity_no = ?", Integer.class, no)).isEqualTo(1);
        // A failed binding leaves one fail row and no reward record.
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM activity_reward_record WHERE activity_no = ?", Integer.class, no)).isZero();
    }
}
