/*
 * Spring component that queries the Y付 service through the static YPayUtil helper, handing it the
 * configured service URL before each call. queryCustCertification turns a response whose code is
 * "1" into a CustCertification and returns null otherwise, while isNewMember returns the helper's
 * answer unchanged.
 */
package cn.lorleto.marketing.manager.ypay;

import cn.lorleto.marketing.common.annotation.Timing;
import cn.lorleto.taiyi.common.facade.util.JsonUtil;

import com.alibaba.fastjson.JSONObject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;
import org.springframework.web.client.RestTemplate;

@Component
public class YPayClient {
    private static final Logger log = LoggerFactory.getLogger(YPayClient.class);
    @Autowired
    private RestTemplate restTemplate;

    @Value("${app.ypay-service.url}")
    private String ypayServiceUrl;

    private static final String CUST_CERTIFICATION = "custCertification";
    private static final String IS_NEW_MEM = "isnewmem";
    private static final String SUCCESS = "1";

    /**
     * 查询客户是否完成注册
     *
     * @param certNo 身份证号
     * @return 客户信息
     */
    @Timing
    public CustCertification queryCustCertification(String certNo, String commonCode) {
        // Repeated on each call, so the helper has the configured URL whichever method is called
        // first.
        YPayUtil.setYpayUrl(ypayServiceUrl);
        JSONObject jsonObject = YPayUtil.custCertification(certNo, commonCode);
        log.info("queryCustCertification >>> {}", JsonUtil.toJsonString(jsonObject));
        // Only the exact string "1" counts as success, and a missing code makes equals false.
        if (SUCCESS.equals(jsonObject.getString("code"))) {
            JSONObject data = jsonObject.getJSONObject("data");
            // A successful response must carry data.cust, and sex is read as an Integer so it
            // stays null when absent.
            JSONObject cust = data.getJSONObject("cust");
            CustCertification custCertification = new CustCertification();
            custCertification.setCertifiNo(cust.getString("certifiNo"));
            custCertification.setCustNo(cust.getString("custNo"));
            custCertification.setSex(cust.getInteger("sex"));
            return custCertification;
        }
        // Null stands for any non-success code, so callers must check for it.
        return null;
    }


    /**
     * 查询是否是Y付新用户
     *
     * @param memberCard 会员卡号
     * @return 是否为Y付新用户
     */
    @Timing
    public boolean isNewMember(String memberCard) {
        YPayUtil.setYpayUrl(ypayServiceUrl);
        return YPayUtil.isNewMem(memberCard);
    }
}
