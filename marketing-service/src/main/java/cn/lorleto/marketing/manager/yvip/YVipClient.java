/*
 * Fetches a user's benefit information from a remote service: getBenefitInfo builds a GET URL from
 * the configured base URL, calls send, and turns the response payload into a UserBenefitInfo,
 * returning null whenever the call does not succeed.
 */
package cn.lorleto.marketing.manager.yvip;

import cn.lorleto.marketing.common.annotation.Timing;
import cn.lorleto.taiyi.common.facade.util.JsonUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;
import org.springframework.web.client.RestTemplate;

@Component
public class YVipClient {
    private static final Logger log = LoggerFactory.getLogger(YVipClient.class);

    @Autowired
    private RestTemplate restTemplate;
    @Value("${app.yvip-service.url}")
    private String yvipServiceUrl;

    private static final String GET_USER_BENEFIT_INFO = "/yvip/user/getUserBenefitInfo";
    /**
     * Response code marking success; any other code makes getBenefitInfo return null.
     */
    private static final int SUCCESS = 1;

    @Timing
    public UserBenefitInfo getBenefitInfo(String certNo) {
        String uri = yvipServiceUrl + GET_USER_BENEFIT_INFO + "?userId=" + certNo;
        YVipResult vipResult = send(uri, "GET", null);
        if (vipResult == null || vipResult.getCode() != SUCCESS) {
            return null;
        }
        Object result = vipResult.getResult();
        if (result == null) {
            return null;
        }
        // The result arrives as a generic object, so it is serialized to JSON and re-parsed into
        // the target type.
        String jsonString = JsonUtil.toJsonString(result);
        log.info("getBenefitInfo >>> {}", jsonString);
        return JsonUtil.parseBean(jsonString, UserBenefitInfo.class);
    }

    /**
     * Only GET is handled; any other method returns null without a request, and param is not used.
     */
    public YVipResult send(String uri, String method, Object param) {
        YVipResult vipResult = null;
        if ("GET".equals(method)) {
            vipResult = restTemplate.getForObject(uri, YVipResult.class);
        }
        return vipResult;
    }
}
