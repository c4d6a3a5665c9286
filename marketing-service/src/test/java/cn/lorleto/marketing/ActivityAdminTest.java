/*
 * Drives the activity administration endpoints end to end through the helpers inherited from
 * ServiceTest. Activities are built from the JSON template returned by activity(...), saved, and
 * read back through /activities/info. Names carry uuid() so that searches and lookups only meet
 * this run's activities. Besides the response codes, some checks go straight to the database
 * through jdbc or to Redis. The cases cover saving and copying, concurrent number issuing,
 * editing, reward replacement with cache eviction, status changes, paged search and the error
 * codes for rejected input.
 */
package cn.lorleto.marketing;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import cn.lorleto.marketing.activity.service.ActivityService;
import cn.lorleto.marketing.activity.service.IdGenerator;
import cn.lorleto.marketing.common.enums.ActivityType;
import cn.lorleto.marketing.facade.activity.base.ActivityDTO;
import cn.lorleto.taiyi.common.facade.ServiceException;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

class ActivityAdminTest extends ServiceTest {

    @Autowired
    private ActivityService activityService;

    @Autowired
    private IdGenerator idGenerator;

    @Test
    void createsAndReadsBackActivities() {
        // The full activity fills every optional section, so the read-back can check that each
        // section survives the round trip.
        JSONObject full = activity("full " + uuid());
        // A repeatFlag of 1 needs a repeatInfo, because refusesInvalidSaves expects code 3002
        // without one, so the next lines supply it.
        full.getJSONObject("baseInfo").put("repeatFlag", 1);
        full.getJSONObject("baseInfo").put("commonCodes", "A01,A02");
        full.put("repeatInfo", JSON.parseObject("{\"repeatUnit\":\"WEEK\",\"repeatValue\":\"1,2,3,4,5,6,7\"}"));
        // This reward is appended after the reward the template already has, which is why the
        // read-back expects two rewards with this one at index 1.
        full.getJSONArray("rewardInfos").add(JSON.parseObject("{\"rewardType\":2,\"couponCode\":\"C1\",\"couponQuantity\":2,"
                + "\"durationType\":2,\"durationLen\":7,\"durationUnit\":\"DAY\"}"));
        full.put("referenceRewardInfos", JSON.parseArray("[{\"rewardType\":3,\"couponCode\":\"P1\",\"durationType\":2,"
                + "\"durationLen\":1,\"durationUnit\":\"MONTH\"}]"));
        full.put("memberFieldMap", JSON.parseObject("{\"APP_MEMBER\":\"1\",\"GENDER\":\"F\"}"));
        String fullNo = create(full);
        // The plain activity keeps the template's defaults and shows what an activity without
        // optional sections reads back as.
        String plainNo = create(activity("plain " + uuid()));

        JSONObject info = get("/activities/info?activityNo=" + fullNo);
        assertThat(info.getJSONObject("baseInfo").getString("name")).isEqualTo(full.getJSONObject("baseInfo").getString("name"));
        assertThat(info.getJSONObject("baseInfo").getString("commonCodes")).isEqualTo("A01,A02");
        // A newly created activity reads back with status 0; after operate(no, 1) it reads back as
        // 1.
        assertThat(info.getJSONObject("baseInfo").getIntValue("status")).isZero();
        assertThat(info.getJSONObject("repeatInfo").getString("repeatUnit")).isEqualTo("WEEK");
        assertThat(info.getJSONObject("repeatInfo").getString("repeatValue")).isEqualTo("1,2,3,4,5,6,7");
        JSONArray rewards = info.getJSONArray("rewardInfos");
        assertThat(rewards).hasSize(2);
        assertThat(rewards.getJSONObject(1).getString("couponCode")).isEqualTo("C1");
        assertThat(rewards.getJSONObject(1).getString("durationUnit")).isEqualTo("DAY");
        assertThat(info.getJSONArray("referenceRewardInfos").getJSONObject(0).getIntValue("rewardType")).isEqualTo(3);
        assertThat(info.getJSONObject("memberFieldMap")).containsEntry("GENDER", "F");
        // The value 5 comes from the template, since the full activity never sets memberDaily.
        assertThat(info.getJSONObject("timesLimitInfo").getIntValue("memberDaily")).isEqualTo(5);

        JSONObject plain = get("/activities/info?activityNo=" + plainNo);
        assertThat(plain.getJSONObject("baseInfo").getIntValue("repeatFlag")).isZero();
        // Absent sections come back as empty objects or lists rather than null: repeatInfo exists
        // with a null unit, and referenceRewardInfos is an empty array.
        assertThat(plain.getJSONObject("repeatInfo").getString("repeatUnit")).isNull();
        assertThat(plain.getJSONArray("referenceRewardInfos")).isEmpty();

        JSONObject copy = activity("copy " + uuid());
        // Pointing timesLimitInfo.activityNo at an existing activity while creating a new one must
        // not touch that activity. The plain activity keeps 5 while the copy gets 3.
        copy.getJSONObject("timesLimitInfo").put("activityNo", plainNo);
        copy.getJSONObject("timesLimitInfo").put("memberDaily", 3);
        String copyNo = create(copy);
        assertThat(get("/activities/info?activityNo=" + plainNo).getJSONObject("timesLimitInfo").getIntValue("memberDaily")).isEqualTo(5);
        assertThat(get("/activities/info?activityNo=" + copyNo).getJSONObject("timesLimitInfo").getIntValue("memberDaily")).isEqualTo(3);
    }

    @Test
    void issuesDistinctActivityNumbersAtOnce() throws Exception {
        // Eight threads run sixteen calls, so several are in flight at once. A set of size 16 then
        // shows that no number was issued twice.
        ExecutorService pool = Executors.newFixedThreadPool(8);
        try {
            Set<String> numbers = new HashSet<>();
            // invokeAll returns only after every task has finished, and get rethrows any failure
            // from a task.
            for (Future<String> number : pool.invokeAll(Collections.nCopies(16, (Callable<String>) () -> idGenerator.createActivityNo(ActivityType.RECHARGE)))) {
                numbers.add(number.get());
            }
            assertThat(numbers).hasSize(16);
        } finally {
            // Shutting down in finally stops the pool's threads even when an assertion fails.
            pool.shutdown();
        }
    }

    @Test
    void editsAnActivity() {
        JSONObject dto = activity("before " + uuid());
        String no = create(dto);
        // Setting activityNo in baseInfo makes the save an update: the same number is expected
        // back instead of a new one.
        dto.getJSONObject("baseInfo").put("activityNo", no);
        dto.getJSONObject("baseInfo").put("name", "after");
        dto.getJSONObject("baseInfo").put("limitAmt", 50);
        dto.getJSONObject("timesLimitInfo").put("memberDaily", 2);

        assertThat(save(dto).getString("data")).isEqualTo(no);
        JSONObject info = get("/activities/info?activityNo=" + no);
        assertThat(info.getJSONObject("baseInfo").getString("name")).isEqualTo("after");
        // isEqualByComparingTo ignores BigDecimal scale, so both 50 and 50.00 pass.
        assertThat(info.getJSONObject("baseInfo").getBigDecimal("limitAmt")).isEqualByComparingTo("50");
        assertThat(info.getJSONObject("timesLimitInfo").getIntValue("memberDaily")).isEqualTo(2);
    }

    @Test
    void replacesRewardsAndDropsTheCachedProfile() {
        String no = create(activity("reward " + uuid()));
        // Seeding a cached profile first lets the final assertion show that changing rewards
        // deletes it.
        redis.opsForValue().set("activity:" + no + ":profile", "{}");
        JSONObject req = new JSONObject();
        req.put("activityNo", no);
        // rewardInfos replaces the whole reward list: the template's reward is gone afterwards and
        // only NEW remains.
        req.put("rewardInfos", JSON.parseArray("[{\"rewardType\":2,\"couponCode\":\"NEW\",\"couponQuantity\":1,\"durationType\":1}]"));
        rest.postForObject("/activities/reward", jsonEntity(req), String.class);

        JSONArray rewards = get("/activities/info?activityNo=" + no).getJSONArray("rewardInfos");
        assertThat(rewards).hasSize(1);
        assertThat(rewards.getJSONObject(0).getString("couponCode")).isEqualTo("NEW");
        // Each reward change is also expected to leave a row in activity_reward_version.
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM activity_reward_version WHERE activity_no = ? AND coupon_code = 'NEW'",
                Integer.class, no)).isEqualTo(1);
        assertThat(redis.hasKey("activity:" + no + ":profile")).isFalse();
    }

    @Test
    void pausesAndResumesAnActivity() {
        String no = create(activity("operate " + uuid()));
        // Status 1 puts the activity on sale and 0 takes it back, and the pair is expected to be
        // reversible in both directions.
        assertThat(operate(no, 1).getString("data")).isEqualTo("SUCCESS");
        assertThat(get("/activities/info?activityNo=" + no).getJSONObject("baseInfo").getIntValue("status")).isEqualTo(1);
        operate(no, 0);
        assertThat(get("/activities/info?activityNo=" + no).getJSONObject("baseInfo").getIntValue("status")).isZero();
        operate(no, 1);
        assertThat(get("/activities/info?activityNo=" + no).getJSONObject("baseInfo").getIntValue("status")).isEqualTo(1);
    }

    @Test
    void pagesThroughSearch() {
        // Both activities share one unique name, so the filter finds exactly two of them, and a
        // page size of 1 gives two pages.
        String name = "search " + uuid();
        String first = create(activity(name));
        String second = create(activity(name));
        JSONObject page = post("/activities/search", JSON.parseObject("{\"pageNum\":1,\"pageSize\":1,\"name\":\"" + name + "\"}"));
        assertThat(page.getLongValue("total")).isEqualTo(2);
        assertThat(page.getIntValue("pages")).isEqualTo(2);
        JSONObject listed = page.getJSONArray("list").getJSONObject(0);
        // The search order is not pinned down, so the first page may hold either activity, and the
        // second page must hold the other.
        assertThat(listed.getString("activityNo")).isIn(first, second);
        // Each search entry carries startTime both at the top level and inside a nested time
        // object, and the two must agree.
        assertThat(listed.getJSONObject("time").getLongValue("startTime")).isEqualTo(listed.getLongValue("startTime"));
        JSONObject second2 = post("/activities/search", JSON.parseObject("{\"pageNum\":2,\"pageSize\":1,\"name\":\"" + name + "\"}"));
        assertThat(second2.getJSONArray("list").getJSONObject(0).getString("activityNo")).isNotEqualTo(listed.getString("activityNo"));
    }

    @Test
    void refusesInvalidSaves() {
        JSONObject noRepeat = activity("x");
        noRepeat.getJSONObject("baseInfo").put("repeatFlag", 1);
        // Each refused case starts from a fresh template, and only the field under test is
        // changed. Code 3002 is expected for a repeatFlag with no repeatInfo, and 3006 for an
        // unsupported unit such as HOUR.
        assertThat(save(noRepeat).getIntValue("code")).isEqualTo(3002);

        JSONObject badUnit = activity("x");
        badUnit.getJSONObject("baseInfo").put("repeatFlag", 1);
        badUnit.put("repeatInfo", JSON.parseObject("{\"repeatUnit\":\"HOUR\"}"));
        assertThat(save(badUnit).getIntValue("code")).isEqualTo(3006);

        JSONObject backwards = activity("x");
        backwards.getJSONObject("baseInfo").put("repeatFlag", 1);
        backwards.put("repeatInfo", JSON.parseObject("{\"repeatUnit\":\"DAY\",\"repeatStart\":\"10:00\",\"repeatEnd\":\"09:00\"}"));
        // A window from 10:00 back to 09:00 is refused with 3014.
        assertThat(save(backwards).getIntValue("code")).isEqualTo(3014);
        backwards.put("repeatInfo", JSON.parseObject("{\"repeatUnit\":\"DAY\",\"repeatStart\":\"08:30\",\"repeatEnd\":\"09:10\"}"));
        // The window 08:30 to 09:10 passes even though its end minutes (10) are below its start
        // minutes (30). This shows that whole times are compared.
        assertThat(save(backwards).getIntValue("code")).isZero();

        JSONObject limits = activity("x");
        limits.getJSONObject("timesLimitInfo").put("shopDaily", 101);
        // A shopDaily of 101 is expected to fall outside the accepted range, giving 3009.
        assertThat(save(limits).getIntValue("code")).isEqualTo(3009);

        JSONObject noRewards = activity("x");
        noRewards.remove("rewardInfos");
        // A missing rewardInfos list is rejected with code 8 at the endpoint, while calling the
        // service directly with an empty DTO raises ServiceException 3001.
        assertThat(save(noRewards).getIntValue("code")).isEqualTo(8);
        assertThatThrownBy(() -> activityService.insertOrUpdate(new ActivityDTO(), uuid()))
                .isInstanceOfSatisfying(ServiceException.class, e -> assertThat(e.getCode()).isEqualTo(3001));

        String uuid = uuid();
        assertThat(post("/activities/insertOrUpdate?uuid=" + uuid, activity("once")).getIntValue("code")).isZero();
        // Reusing a uuid is refused with 3010 even though the payload differs, so a uuid is
        // accepted for one save only.
        assertThat(post("/activities/insertOrUpdate?uuid=" + uuid, activity("twice")).getIntValue("code")).isEqualTo(3010);
    }

    @Test
    void refusesChangesToEndedOrUnknownActivities() {
        JSONObject ended = activity("ended " + uuid());
        // An endTime one second in the past still allows creation, but the activity can then be
        // neither put on sale nor saved again (3005).
        ended.getJSONObject("baseInfo").put("endTime", System.currentTimeMillis() - 1000);
        String endedNo = create(ended);
        assertThat(operate(endedNo, 1).getIntValue("code")).isEqualTo(3005);
        ended.getJSONObject("baseInfo").put("activityNo", endedNo);
        assertThat(save(ended).getIntValue("code")).isEqualTo(3005);

        String terminated = create(activity("terminated " + uuid()));
        // Status 2 is final: trying to resume afterwards gives 3005.
        operate(terminated, 2);
        assertThat(operate(terminated, 1).getIntValue("code")).isEqualTo(3005);

        // An unknown activity number gives 3004.
        assertThat(operate("NO-SUCH", 1).getIntValue("code")).isEqualTo(3004);
    }
}
