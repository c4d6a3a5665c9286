/*
 * Triggers the XXL-JOB handlers through XxlJobAdminStub, as the scheduler would, and checks what
 * they change in the database. The effect is polled with await instead of being assumed finished
 * when trigger returns. One job is expected to end on-sale activities past their end time; the
 * other resends rewards whose binding failed.
 */
package cn.lorleto.marketing;

import static org.assertj.core.api.Assertions.assertThat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.xxl.job.core.biz.model.ReturnT;

import org.junit.jupiter.api.Test;

import stubs.XxlJobAdminStub;

class JobHandlersTest extends ServiceTest {

    @Test
    void updateActivityStatusJobEndsExpiredActivities() throws Exception {
        String shop = uuid().substring(0, 8);
        JSONObject expiring = activity("expiring");
        expiring.getJSONObject("baseInfo").put("commonCodes", shop);
        String expired = create(expiring);
        operate(expired, 1);
        // end_time is moved into the past with SQL only after operate, because an activity already
        // past its end cannot be put on sale (3005).
        jdbc.update("UPDATE activity SET end_time = NOW() - INTERVAL 1 MINUTE WHERE activity_no = ?", expired);
        String running = create(activity("running"));
        operate(running, 1);

        assertThat(XxlJobAdminStub.trigger(EXECUTOR, null, "updateActivityStatusJob", "").getCode()).isEqualTo(ReturnT.SUCCESS_CODE);
        // Status 2 marks the expired activity as ended. The running one must keep status 1, and
        // the ended one must refuse to be resumed.
        await(() -> jdbc.queryForObject("SELECT status FROM activity WHERE activity_no = ?", Integer.class, expired) == 2);
        assertThat(jdbc.queryForObject("SELECT status FROM activity WHERE activity_no = ?", Integer.class, expired)).isEqualTo(2);
        assertThat(jdbc.queryForObject("SELECT status FROM activity WHERE activity_no = ?", Integer.class, running)).isEqualTo(1);
        assertThat(operate(expired, 1).getIntValue("code")).isEqualTo(3005);
    }

    @Test
    void dispatchRewardJobResendsFailedRewards() throws Exception {
        String shop = uuid().substring(0, 8);
        JSONObject dto = activity("resend");
        dto.getJSONObject("baseInfo").put("commonCodes", shop);
        dto.put("rewardInfos", JSON.parseArray("[{\"rewardType\":2,\"couponCode\":\"RULE-R\",\"couponQuantity\":1,\"durationType\":1}]"));
        String no = create(dto);
        operate(no, 1);
        String eventNo = uuid();
        // This request is built inline with POS and SALES, unlike the APP and RECHARGE requests
        // used elsewhere.
        JSONObject use = JSON.parseObject("{\"certNo\":\"" + MEMBER + "\",\"channel\":\"POS\",\"scenario\":\"SALES\",\"amt\":150}");
        use.put("commonCode", shop);
        use.put("chosenNos", new String[]{no});
        use.put("eventNo", eventNo);
        // Binding fails while the stub is stopped, which leaves one fail row. The stub is
        // restarted before the job runs, so the resend can succeed.
        TICKETS.stop();
        try {
            post("/activities/use", use);
            await(() -> jdbc.queryForObject("SELECT COUNT(*) FROM activity_reward_fail WHERE event_no = ?", Integer.class, eventNo) == 1);
        } finally {
            restartTickets();
        }

        assertThat(XxlJobAdminStub.trigger(EXECUTOR, null, "dispatchRewardJob", "").getCode()).isEqualTo(ReturnT.SUCCESS_CODE);
        // After the resend there is one record, the fail row is gone, and MEMBER holds a ticket
        // whose tradeNo is the eventNo.
        await(() -> jdbc.queryForObject("SELECT COUNT(*) FROM activity_reward_record WHERE event_no = ?", Integer.class, eventNo) == 1);
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM activity_reward_record WHERE event_no = ?", Integer.class, eventNo)).isEqualTo(1);
        await(() -> jdbc.queryForObject("SELECT COUNT(*) FROM activity_reward_fail WHERE event_no = ?", Integer.class, eventNo) == 0);
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM activity_reward_fail WHERE event_no = ?", Integer.class, eventNo)).isZero();
        assertThat(TICKETS.tickets(MEMBER)).anySatisfy(ticket -> assertThat(ticket.getString("tradeNo")).isEqualTo(eventNo));
    }
}
