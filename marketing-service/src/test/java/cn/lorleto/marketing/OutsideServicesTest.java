/*
 * Checks the clients for outside services against stubs: member tagging, the app-member check, the
 * VIP benefit, pay-service certification, the message gateway and the ticket service. Some cases
 * go through /demos endpoints, and others call the injected clients directly. The GATEWAY and
 * TICKETS stubs record what they receive so that it can be inspected.
 */
package cn.lorleto.marketing;

import static org.assertj.core.api.Assertions.assertThat;

import cn.lorleto.marketing.activity.service.MemberService;
import cn.lorleto.marketing.manager.mg.MessageGatewayClient;
import cn.lorleto.marketing.manager.yapp.YAppClient;
import cn.lorleto.marketing.manager.ypay.YPayClient;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Collections;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import stubs.Stubs;

class OutsideServicesTest extends ServiceTest {

    @Autowired
    private MemberService memberService;

    @Autowired
    private YAppClient yAppClient;

    @Autowired
    private YPayClient yPayClient;

    @Autowired
    private MessageGatewayClient messageGatewayClient;

    @Test
    void tagsAMemberFromTheAppVipAndPayServices() {
        // Deleting the cached tags makes the demo compute them again.
        redis.delete("members:" + MEMBER + ":tags");
        assertThat(get("/demos/tag")).containsEntry("APP_MEMBER", "1").containsEntry("YULEKA", "1")
                .containsEntry("GENDER", "F").containsEntry("NEW_MEMBER", "1");
        redis.delete("members:UNKNOWN:tags");
        // For an unknown member only APP_MEMBER and YULEKA come back, both "0". GENDER and
        // NEW_MEMBER are absent, matching the null certification expected for UNKNOWN below.
        assertThat(memberService.getMemberTag("UNKNOWN", "0088")).containsOnlyKeys("APP_MEMBER", "YULEKA")
                .containsEntry("APP_MEMBER", "0").containsEntry("YULEKA", "0");
    }

    @Test
    void checksAppMembersWithASignedRequest() {
        assertThat(rest.getForObject("/demos/yapp", String.class)).isEqualTo("ok");
        assertThat(yAppClient.checkAppMember(MEMBER)).isTrue();
        assertThat(yAppClient.checkAppMember(OTHER_MEMBER)).isFalse();
    }

    @Test
    void readsTheVipBenefit() {
        assertThat(get("/demos/yvip").getString("benefitName")).isEqualTo("悦乐卡");
    }

    @Test
    void certifiesAndChecksNewMembersAtThePayService() {
        assertThat(rest.getForEntity("/demos/ypay?certNo=" + MEMBER + "&commonCode=0088", String.class).getStatusCodeValue()).isEqualTo(200);
        // OTHER_MEMBER certifies as YF000002, which is not a new member.
        assertThat(yPayClient.queryCustCertification(OTHER_MEMBER, "0088").getCustNo()).isEqualTo("YF000002");
        assertThat(yPayClient.isNewMember("YF000002")).isFalse();
        assertThat(yPayClient.queryCustCertification("UNKNOWN", "0088")).isNull();
        // The demo endpoint reports an unknown member with code 1.
        assertThat(get("/demos/ypay?certNo=UNKNOWN").getIntValue("code")).isEqualTo(1);
    }

    @Test
    void sendsASignedMessageToTheGateway() throws Exception {
        // Counting first means messages recorded by other cases do not matter; only the one new
        // message is checked.
        int before = GATEWAY.messages().size();
        assertThat(rest.getForObject("/demos/mg", String.class)).isEqualTo("ok");
        assertThat(GATEWAY.messages()).hasSize(before + 1);
        assertThat(GATEWAY.messages().get(before).getJSONObject("data")).containsEntry("key2", 2);

        // {"key1":"0123456789012345678901234567890123456789012345"} is 57 bytes: one full line.
        String sign = messageGatewayClient.getSign(Collections.singletonMap("key1", "0123456789012345678901234567890123456789012345"),
                1000L, "0427", Stubs.MG_APP_SECURITY);
        // The sign is decrypted with AES/ECB, using the app secret's UTF-8 bytes as the key, so
        // that secret must be 16, 24 or 32 bytes long. The expected plaintext ends with a line
        // break followed by the timestamp 1000 and then 0427.
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Stubs.MG_APP_SECURITY.getBytes(StandardCharsets.UTF_8), "AES"));
        assertThat(new String(cipher.doFinal(Base64.getDecoder().decode(sign)), StandardCharsets.UTF_8))
                .isEqualTo("eyJrZXkxIjoiMDEyMzQ1Njc4OTAxMjM0NTY3ODkwMTIzNDU2Nzg5MDEyMzQ1Njc4OTAxMjM0NSJ9\n" + "1000" + "0427");
    }

    @Test
    void bindsCouponsAndPackagesAtTheTicketService() {
        JSONObject coupon = post("/demos/coupon", JSON.parseObject("{\"userId\":\"demo-user\",\"count\":1,\"ruleNo\":\"R9\",\"tradeNo\":\"T9\"}"));
        assertThat(coupon.getIntValue("code")).isEqualTo(1);
        JSONObject pkg = post("/demos/couponPkg", JSON.parseObject("{\"userId\":\"demo-user\",\"activityNo\":\"P9\",\"tradeNo\":\"T9\"}"));
        assertThat(pkg.getIntValue("code")).isEqualTo(1);
        // Tickets keep the order in which they were bound. A coupon sets ruleNo and a package sets
        // activityNo, with the other field null, hence "R9null" then "nullP9".
        assertThat(TICKETS.tickets("demo-user")).extracting(ticket -> ticket.getString("ruleNo") + ticket.getString("activityNo"))
                .containsExactly("R9null", "nullP9");

        TICKETS.stop();
        try {
            // The demo still answers code 1 while the stub is stopped, so that code alone does not
            // show that a ticket was bound.
            assertThat(post("/demos/coupon", JSON.parseObject("{\"userId\":\"demo-user\",\"ruleNo\":\"R9\"}")).getIntValue("code")).isEqualTo(1);
        } finally {
            restartTickets();
        }
    }
}
