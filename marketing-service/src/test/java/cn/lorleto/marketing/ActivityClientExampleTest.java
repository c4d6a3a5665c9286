/*
 * Calls the running service from outside through its Feign clients. Each case boots a separate
 * non-web Spring context and passes this service's port in --app.marketing-service.url, so the
 * clients make real HTTP calls. The first case creates and puts on sale an activity at its own
 * shop with the HTTP helpers, then reads it and lists displayed activities through ActivityClient.
 * The second case only checks that a context enabling every client in ActivityClient's package
 * starts, and that an unknown number is handled.
 */
package cn.lorleto.marketing;

import static org.assertj.core.api.Assertions.assertThat;

import cn.lorleto.marketing.common.enums.Channel;
import cn.lorleto.marketing.common.enums.Scenario;
import cn.lorleto.marketing.facade.activity.apply.ActivityDisplayReq;
import cn.lorleto.marketing.facade.activity.base.ActivityDTO;
import cn.lorleto.marketing.facade.client.ActivityClient;
import cn.lorleto.marketing.facade.client.CouponClient;
import cn.lorleto.taiyi.common.facade.ApiResult;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.boot.WebApplicationType;
import org.springframework.boot.autoconfigure.ImportAutoConfiguration;
import org.springframework.boot.autoconfigure.http.HttpMessageConvertersAutoConfiguration;
import org.springframework.boot.autoconfigure.jackson.JacksonAutoConfiguration;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.cloud.openfeign.EnableFeignClients;
import org.springframework.cloud.openfeign.FeignAutoConfiguration;
import org.springframework.context.ConfigurableApplicationContext;

import example.ActivityCaller;

class ActivityClientExampleTest extends ServiceTest {

    @Test
    @SuppressWarnings("unchecked")
    void aCallerReadsAndDisplaysActivitiesThroughActivityClient() {
        // Eight characters of a fresh UUID give a shop code that no other run's activity shares,
        // so display only sees this activity.
        String shop = uuid().substring(0, 8);
        JSONObject dto = activity("feign");
        dto.getJSONObject("baseInfo").put("commonCodes", shop);
        String no = create(dto);
        // Only activities on sale are displayed; ActivityMatchTest expects an activity left at
        // status 0 to be hidden.
        operate(no, 1);

        // try-with-resources closes the caller's context even when an assertion fails.
        try (ConfigurableApplicationContext caller = new SpringApplicationBuilder(ActivityCaller.class)
                .web(WebApplicationType.NONE)
                .run("--app.marketing-service.url=http://127.0.0.1:" + port)) {
            ActivityClient activityClient = caller.getBean(ActivityClient.class);
            ActivityDTO info = activityClient.getInfo(no);
            System.out.println("getInfo >>> " + JSON.toJSONString(info));
            assertThat(info.getBaseInfo().getName()).isEqualTo("feign");

            ActivityDisplayReq displayReq = new ActivityDisplayReq();
            displayReq.setCertNo(MEMBER);
            displayReq.setCommonCode(shop);
            displayReq.setChannel(Channel.APP);
            displayReq.setScenario(Scenario.RECHARGE);
            ApiResult display = activityClient.display(displayReq);
            System.out.println("display >>> " + display);
            // Display data arrives as generic maps, and each displayed entity exposes its activity
            // number under "no".
            List<Map<String, Object>> entities = (List<Map<String, Object>>) ((Map<String, Object>) display.getData()).get("entities");
            assertThat(entities).extracting(entity -> entity.get("no")).contains(no);
        }
    }

    /**
     * A caller of every client of the service: activity, coupon and rule.
     */
    @ImportAutoConfiguration({JacksonAutoConfiguration.class, HttpMessageConvertersAutoConfiguration.class,
            FeignAutoConfiguration.class})
    @EnableFeignClients(basePackageClasses = ActivityClient.class)
    static class EveryClientCaller {
    }

    @Test
    void aCallerStartsWithEveryClientOfTheService() {
        try (ConfigurableApplicationContext caller = new SpringApplicationBuilder(EveryClientCaller.class)
                .web(WebApplicationType.NONE)
                .run("--app.marketing-service.url=http://127.0.0.1:" + port)) {
            assertThat(caller.getBean(CouponClient.class)).isNotNull();
            // An unknown number is expected to come back as a DTO with null baseInfo rather than
            // as an exception.
            assertThat(caller.getBean(ActivityClient.class).getInfo("NO-SUCH").getBaseInfo()).isNull();
        }
    }
}
