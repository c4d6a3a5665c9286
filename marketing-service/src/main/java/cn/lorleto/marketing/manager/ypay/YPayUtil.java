/*
 * Sends member-account requests to a YPay HTTP service: member queries, reconciliation checks for
 * recharges and deductions, deductions, ID certification, mobile unbinding, birthday changes and
 * new-member checks. Most request methods fill a JSON template by replacing each %name% marker
 * with a JSON-escaped value and Base64-encode its UTF-8 bytes as biz_content. They add it to a
 * per-request copy of the common form fields plus a timestamp, URL-encode the form, and POST it
 * through HttpUtil to ypayUrl plus an endpoint name. The static ypayUrl must be set through
 * setYpayUrl before these calls. An IOException while building or sending a POST is logged and the
 * method returns null; the two isNewMem overloads use GET with a query string instead.
 */
package cn.lorleto.marketing.manager.ypay;

import cn.lorleto.marketing.manager.ypay.util.HttpUtil;
import cn.lorleto.taiyi.common.facade.util.JsonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.Base64Utils;

/**
 * A final class with a private constructor, so it is used only through static members; all of its
 * state is static and shared by every caller in the JVM.
 */
public final class YPayUtil {
    private static final Logger log = LoggerFactory.getLogger(YPayUtil.class);
    private static final String UTF_CHAR_SET = "UTF-8";
    public static final String BIZ_CONTENT = "biz_content";
    /**
     * Endpoint names are appended to this prefix with no separator, so the value must already end
     * with whatever separator the service paths need.
     */
    private static String ypayUrl = null;
    /**
     * A template of the common form fields, built lazily on the first getCommonParamsList call. It
     * is never handed out itself; each request gets a deep copy, so fields added per request do
     * not pile up here.
     */
    private static List<NameValuePair> params = null;
    /**
     * Markers are matched literally by String.replace, which replaces every occurrence. A marker
     * that appears twice in a template therefore gets the same value in both places.
     */
    private static final String PARAM_KEY_CUSTNO = "%custNo%";
    private static final String PARAM_KEY_CERTIFINO = "%certifiNo%";
    private static final String PARAM_KEY_SHOPNO = "%shopNo%";
    private static final String PARAM_KEY_COMMONCODE = "%commonCode%";
    private static final String PARAM_KEY_SYSBUSINESSNO = "%sysBusinessNo%";
    private static final String PARAM_KEY_GIVECASH = "%giveCash%";
    private static final String PARAM_KEY_MOBILEPHONE = "%mobilephone%";
    private static final String PARAM_KEY_BIRTHDAY = "%birthday%";
    private static final String PARAM_KEY_PAYTYPE = "%payType%";
    //会员信息不存在提示
    public static final String ACCOUNT_NOT_EXIST_MSG = "会员信息不存在";

    /**
     * Plain key names without % markers, unlike the placeholder constants above.
     */
    public static final String PARAM_KEY_SHOPNAME = "shopName";
    public static final String PARAM_KEY_SERVICETIME = "serviceTime";

    /**
     * The %shopNo% marker fills the commonCode JSON field, so the commonCode argument of
     * queryDataFromYpay lands there. Markers inside quotes become JSON strings. Unquoted ones,
     * such as %rechargeCash% in the cash fields, are inserted raw and need a numeric literal to
     * keep the JSON valid.
     */
    private static final String YPAY_PARAMS_JSON = "{\"custNo\":\"%custNo%\",\"channelKey\":\"123456\",\"commonCode\":\"%shopNo%\",\"realBalance\":1}";
    private static final String YPAY_CONSUME_JSON = "{\"custNo\":\"%custNo%\",\"channelKey\":\"123456\",\"type\":\"%type%\",\"dateTimeStart\":\"%dateTimeStart%\",\"dateTimeEnd\":\"%dateTimeEnd%\"}";
    private static final String YPAY_RESET_JSON = "{\"custNo\":\"%custNo%\",\"channelKey\":\"123456\",\"commonCode\":\"%shopNo%\",\"oldPassword\":\"%oldPassword%\",\"newPassword\":\"%newPassword%\",\"type\":\"%type%\",\"verifystep\":\"%verifystep%\"}";
    private static final String YPAY_CHARGE_JSON = "{\"sysBusinessNo\":\"%sysBusinessNo%\",\"rechargeCash\":\"%rechargeCash%\",\"giveCash\":\"%giveCash%\",\"custNo\":\"%custNo%\",\"channelKey\":\"123456\",\"commonCode\":\"%shopNo%\",\"folwPayParam\":[{\"payType\":\"1001.08.03\",\"cash\":%rechargeCash%,\"give\":\"%giveCash%\"}]}";
    private static final String YPAY_CHARGE_CHECK_JSON = "{\"serviceDate\":\"%serviceDate%\",\"sysBusinessNo\":\"%sysBusinessNo%\"}";
    private static final String YPAY_EMPLOYEE_CHARGE_JSON = "{\"sysBusinessNo\":\"%sysBusinessNo%\",\"rechargeCash\":\"%rechargeCash%\",\"giveCash\":\"%giveCash%\",\"custNo\":\"%custNo%\",\"channelKey\":\"123456\",\"commonCode\":\"%shopNo%\",\"folwPayParam\":[{\"payType\":\"%payType%\",\"cash\":%rechargeCash%,\"give\":\"%giveCash%\"}]}";
    /**
     * %deductMoney% appears unquoted twice, in deductMoney and in the single folwPayParam cash
     * entry, so both get the same value. For example, a totalMoney of "12.50" yields
     * "deductMoney":12.50 and "cash":12.50.
     */
    private static final String YPAY_DEDUCT_MONEY_JSON = "{\"channelKey\":\"123456\",\"commonCode\":\"%commonCode%\",\"consumptionType\":\"2\",\"deductMoney\":%deductMoney%,\"folwPayParam\":[{\"cash\":%deductMoney%,\"give\":0,\"payType\":\"%payType%\",\"ticketCostCash\":0,\"ticketCostGive\":0,\"ticketFackValue\":0}],\"reuse\":\"0\",\"source\":\"100100\",\"sysBusinessNo\":\"%sysBusinessNo%\",\"type\":\"0\"}";
    /**
     * The hold-seat deduction body; unlike YPAY_DEDUCT_MONEY_JSON it also carries the member's
     * custNo.
     */
    private static final String HSEAT_YPAY_DEDUCT_MONEY_JSON = "{\"channelKey\":\"123456\",\"commonCode\":\"%commonCode%\",\"consumptionType\":\"4\",\"deductMoney\":%deductMoney%,\"folwPayParam\":[{\"cash\":%deductMoney%,\"give\":0,\"payType\":\"%payType%\",\"ticketCostCash\":\"\",\"ticketCostGive\":\"\",\"ticketFackValue\":\"\",\"ticketCode\":\"\",\"fee\":0}],\"reuse\":\"0\",\"source\":\"100100\",\"sysBusinessNo\":\"%sysBusinessNo%\",\"type\":\"1\",\"custNo\":\"%custNo%\",\"password\":\"000000\",\"type_num\":1,\"reuse\":1,\"flag\":0,\"checkpwd\":0}";
    private static final String YPAY_PAID_UPLOAD_JSON = "{\"channelKey\":\"123456\",\"commonCode\":\"%commonCode%\",\"periodtype\":0,\"period\":\"%period%\"}";
    private static final String YPAY_CREATE_CUST = "{\"cust\":{\"custNo\":\"%custNo%\",\"custName\":\"%custName%\",\"nickName\":\"%nickName%\",\"certifiType\":\"11\",\"certifiNo\":\"%certifiNo%\",\"mobilephone\":\"%mobilephone%\",\"state\":0},\"account\":{\"channelKey\":\"123456\",\"commonCode\":\"%commonCode%\",\"source\":\"S0008\",\"accountType\":\"123456\"},\"custType\":1}";
    /**
     * Query-string templates for the GET isnewmem endpoint rather than JSON bodies. The isNewMem
     * methods fill them with the raw card number, with no JSON escaping.
     */
    private static final String YPAY_ISNEWMEM_TIMERANGE = "memcardnum=%custNo%&timerange=%timerange%";
    private static final String YPAY_ISNEWMEM = "memcardnum=%custNo%";
    private static final String YPAY_OL_CREATE_CUST = "{\"cust\":{\"custNo\":\"%custNo%\",\"custName\":\"%custName%\",\"nickName\":\"%nickName%\",\"certifiType\":\"11\",\"certifiNo\":\"%certifiNo%\",\"mobilephone\":\"%mobilephone%\",\"state\":0,\"paerpositive\":\"%paerpositive%\",\"paernegative\":\"%paernegative%\"},\"account\":{\"channelKey\":\"123456\",\"commonCode\":\"%commonCode%\",\"source\":\"S0009\",\"accountType\":\"123456\"},\"custType\":1}";
    private static final String YPAY_OL_MOD_CUST = "{\"cust\":{\"custNo\":\"%custNo%\",\"mobilephone\":\"%mobilephone%\",\"state\":0,\"paerpositive\":\"%paerpositive%\",\"paernegative\":\"%paernegative%\"},\"commonCode\":\"%commonCode%\",\"channelKey\":\"123456\"}";
    private static final String YPAY_OL_MOD_CUST_MOBILE = "{\"cust\":{\"custNo\":\"%custNo%\",\"mobilephone\":\"%mobilephone%\",\"state\":0},\"commonCode\":\"%commonCode%\",\"channelKey\":\"123456\"}";
    private static final String YPAY_OL_MOD_CUST_BIRTHDAY = "{\"cust\":{\"custNo\":\"%custNo%\",\"birthday\":\"%birthday%\",\"state\":0},\"commonCode\":\"%commonCode%\",\"channelKey\":\"123456\"}";
    private static final String YPAY_CUST_CERTIFICATION = "{\"cust\":{\"certifiType\":\"11\",\"certifiNo\":\"%certifiNo%\"},\"account\":{\"channelKey\":\"123456\",\"commonCode\":\"%commonCode%\",\"source\":\"S0003\",\"accountType\":\"1\"}}";
    private static final String YPAY_OL_MOD_MOBILE = "{\"channelKey\":\"123456\",\"mobile\":\"%mobilephone%\",\"commonCode\":\"%commonCode%\"}";
    private static final String YPAY_UNBIND_MOBILE = "{\"mobile\":\"%mobilephone%\",\"commonCode\":\"%commonCode%\"}";
    private static final String YPAY_RED_PACKET_DEDUCT_MONEY_JSON = "{\"channelKey\":\"123456\",\"commonCode\":\"%commonCode%\",\"consumptionType\":\"2\",\"deductMoney\":%deductMoney%,\"folwPayParam\":[{\"cash\":%deductMoney%,\"give\":0,\"payType\":\"%payType%\",\"ticketCostCash\":0,\"ticketCostGive\":0,\"ticketFackValue\":0}],\"reuse\":\"0\",\"source\":\"100100\",\"sysBusinessNo\":\"%sysBusinessNo%\",\"type\":\"1\",\"flag\":\"0\",\"custNo\":\"%custNo%\"}";

    public static final String FAIL_CODE = "0";

    public static final String PROCESSING_CODE = "2";

    public static String getYpayUrl() {
        return ypayUrl;
    }

    /**
     * Must be set before any request method runs, because every endpoint except
     * accountCheckDeductHandle is built from this value.
     */
    public static void setYpayUrl(String url) {
        ypayUrl = url;
    }

    /**
     * Prevents instantiation of this static-only helper.
     */
    private YPayUtil() {
        // do nothing
    }

    /**
     * 对账流水
     *
     * @param sysBusinessNo
     * @param serviceTime
     * @return
     */
    public static JSONObject accountCheckRechargeHandle(String sysBusinessNo, String serviceTime) {
        // Asks the service to reconcile a recharge by business number and service date;
        // serviceTime fills the serviceDate field.
        JSONObject result = null;
        String bizContent = YPAY_CHARGE_CHECK_JSON.replace("%serviceDate%", jsonValue(serviceTime))
                .replace("%sysBusinessNo%", jsonValue(sysBusinessNo));
        // This block catches any Exception, not just IOException, so a failure inside HttpUtil is
        // logged too and the method returns null.
        try {
            log.info("调用YPAY【accountCheckRechargeHandle】参数:sysBusinessNo[{}], serviceTime[{}]", sysBusinessNo,
                    serviceTime);
            bizContent = Base64Utils.encodeToString(bizContent.getBytes(UTF_CHAR_SET));
            List<NameValuePair> params = getCommonParams();
            params.add(new BasicNameValuePair(BIZ_CONTENT, bizContent));
            // Unlike accountCheckDeductHandle, this path uses the configured ypayUrl.
            String requestUrl = ypayUrl + "accountCheckRechargeHandle";
            String outputStr = EntityUtils.toString(new UrlEncodedFormEntity(params, UTF_CHAR_SET));

            result = HttpUtil.httpRequest(requestUrl, "POST", outputStr);

        } catch (Exception e) {
            log.error("对账流水：{}，调用YPAY【accountCheckRechargeHandle】异常：{}", sysBusinessNo, e);
        }
        return result;
    }

    /**
     * 对账流水
     *
     * @param sysBusinessNo
     * @param serviceTime
     * @return
     */
    public static JSONObject accountCheckDeductHandle(String urlPrefix, String sysBusinessNo, String serviceTime) {
        // Same request body as the recharge check, but sent to a caller-supplied base instead of
        // ypayUrl.
        JSONObject result = null;
        String bizContent = YPAY_CHARGE_CHECK_JSON.replace("%serviceDate%", jsonValue(serviceTime))
                .replace("%sysBusinessNo%", jsonValue(sysBusinessNo));
        try {
            log.info("调用YPAY【accountCheckDeductHandle】参数:sysBusinessNo[{}], serviceTime[{}]", sysBusinessNo,
                    serviceTime);
            bizContent = Base64Utils.encodeToString(bizContent.getBytes(UTF_CHAR_SET));
            List<NameValuePair> params = getCommonParams();
            params.add(new BasicNameValuePair(BIZ_CONTENT, bizContent));
            // A "/" is inserted here, so urlPrefix should not end with one. A prefix P becomes
            // P/accountCheckDeductHandle.
            String requestUrl = urlPrefix + "/accountCheckDeductHandle";
            String outputStr = EntityUtils.toString(new UrlEncodedFormEntity(params, UTF_CHAR_SET));

            result = HttpUtil.httpRequest(requestUrl, "POST", outputStr);

        } catch (Exception e) {
            log.error("对账流水：{}，调用YPAY【accountCheckDeductHandle】异常：{}", sysBusinessNo, e);
        }
        return result;
    }

    public static JSONObject getUserInfoFromYpay(String custNo, String commonCode) {
        // Delegates to the generic query with the queryCust endpoint name.
        return queryDataFromYpay("queryCust", custNo, commonCode);
    }

    /**
     * Posts the shared query body with custNo and commonCode to ypayUrl plus the given endpoint
     * name. Callers choose the endpoint, and the body is the same for all of them.
     */
    public static JSONObject queryDataFromYpay(String url, String custNo, String commonCode) {
        JSONObject result = null;
        log.debug("ypay请求的会员卡号{},url：{}", custNo, url);
        String bizContent = YPAY_PARAMS_JSON.replace(PARAM_KEY_CUSTNO, jsonValue(custNo)).replace(PARAM_KEY_SHOPNO,
                jsonValue(commonCode));
        try {
            bizContent = Base64Utils.encodeToString(bizContent.getBytes(UTF_CHAR_SET));
            List<NameValuePair> params = getCommonParams();
            params.add(new BasicNameValuePair(BIZ_CONTENT, bizContent));
            String requestUrl = ypayUrl + url;
            String outputStr = EntityUtils.toString(new UrlEncodedFormEntity(params, UTF_CHAR_SET));

            result = HttpUtil.httpRequest(requestUrl, "POST", outputStr);

        } catch (IOException e) {
            log.error("YPAY查询数据异常, user id:{}, exception: {}", custNo, e);
        }
        return result;
    }

    /**
     * 接口联机预定付款
     *
     * @param commonCode
     * @param custNo
     * @param totalMoney
     * @param sysBusinessNo
     * @param payType
     * @return
     */
    public static JSONObject accountDeductMoneyHandleHoldseat(String commonCode, String custNo, String totalMoney,
            String sysBusinessNo, String payType) {
        // Deducts money for a held seat. It posts to the same accountDeductMoneyHandle endpoint as
        // accountDeductMoneyHandle but uses the hold-seat template, which identifies the member
        // through custNo.
        JSONObject result = null;
        String bizContent = HSEAT_YPAY_DEDUCT_MONEY_JSON.replace(PARAM_KEY_COMMONCODE, jsonValue(commonCode))
                .replace(PARAM_KEY_CUSTNO, jsonValue(custNo)).replace("%deductMoney%", jsonValue(totalMoney))
                .replace(PARAM_KEY_SYSBUSINESSNO, jsonValue(sysBusinessNo))
                .replace(PARAM_KEY_PAYTYPE, jsonValue(payType));
        try {
            // Logs the plain JSON body before it is Base64-encoded, so the logged text can still
            // be read.
            log.info("调用YPAY扣款接口参数: {}", bizContent);
            bizContent = Base64Utils.encodeToString(bizContent.getBytes(UTF_CHAR_SET));
            List<NameValuePair> params = getCommonParams();

            params.add(new BasicNameValuePair(BIZ_CONTENT, bizContent));
            String requestUrl = ypayUrl + "accountDeductMoneyHandle";
            String outputStr = EntityUtils.toString(new UrlEncodedFormEntity(params, UTF_CHAR_SET));

            result = HttpUtil.httpRequest(requestUrl, "POST", outputStr);

        } catch (IOException e) {
            log.error("accountDeductMoneyHandle from ypay, sysBusinessNo: {}, exception: {} ", sysBusinessNo, e);
        }
        return result;
    }

    /**
     * 接口扣款
     *
     * @param commonCode
     * @param totalMoney
     * @param sysBusinessNo
     * @param payType
     * @return
     */
    public static JSONObject accountDeductMoneyHandle(String commonCode, String totalMoney, String sysBusinessNo,
            String payType) {
        JSONObject result = null;
        // The plain deduction body has no %custNo% marker, so this request names no member, only
        // commonCode, amount, business number and pay type.
        String bizContent = YPAY_DEDUCT_MONEY_JSON.replace(PARAM_KEY_COMMONCODE, jsonValue(commonCode))
                .replace("%deductMoney%", jsonValue(totalMoney))
                .replace(PARAM_KEY_SYSBUSINESSNO, jsonValue(sysBusinessNo))
                .replace(PARAM_KEY_PAYTYPE, jsonValue(payType));
        try {
            log.info("调用YPAY扣款接口参数: {}", bizContent);
            bizContent = Base64Utils.encodeToString(bizContent.getBytes(UTF_CHAR_SET));
            List<NameValuePair> params = getCommonParams();

            params.add(new BasicNameValuePair(BIZ_CONTENT, bizContent));
            String requestUrl = ypayUrl + "accountDeductMoneyHandle";
            String outputStr = EntityUtils.toString(new UrlEncodedFormEntity(params, UTF_CHAR_SET));

            result = HttpUtil.httpRequest(requestUrl, "POST", outputStr);

        } catch (IOException e) {
            log.error("调用YPAY扣款接口异常:{}, sysBusinessNo:{}, payType:{}, totalMoney:{}", e, sysBusinessNo, payType,
                    totalMoney);
        }
        return result;
    }

    /**
     * Passes null so getCommonParamsList stamps the request with the current epoch milliseconds.
     */
    private static List<NameValuePair> getCommonParams() {
        return getCommonParamsList(null);
    }

    /**
     * Serialises the string with fastjson and strips the surrounding quotes, leaving escaped
     * content that fits between a template's quotes. For example, the input a"b becomes "a\"b" and
     * then a\"b. Null input returns null.
     */
    private static String jsonValue(String value) {
        if (value == null) {
            return null;
        }
        String quoted = JSON.toJSONString(value);
        return quoted.substring(1, quoted.length() - 1);
    }

    /**
     * Builds a new mutable list holding the four fixed form fields. It seeds the shared template
     * and is also the fallback when copying the template fails.
     */
    private static List<NameValuePair> getNewParamsList() {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("syscode", "S0001"));
        params.add(new BasicNameValuePair("sign_type", "md5"));
        params.add(new BasicNameValuePair("charset", "UTF-8"));
        params.add(new BasicNameValuePair("sign", "S0001"));
        return params;
    }

    /**
     * Returns a private, mutable copy of the common fields with a timestamp added. The resulting
     * order is the four fixed fields, then timestamp; callers then append biz_content.
     */
    private static List<NameValuePair> getCommonParamsList(String timeStamp) {
        List<NameValuePair> result = null;

        // Lazy creation on first use; later calls reuse the same template list.
        if (params == null) {
            params = getNewParamsList();
        }

        try {
            // Deep-copies the template through serialization so per-request additions never reach
            // the shared list. If the copy fails, the catch branches build a new list, so the
            // caller never receives the template itself.
            result = (List<NameValuePair>) deepClone(params);
        } catch (ClassNotFoundException e) {
            log.error("Failed to get default params list ", e);
            result = getNewParamsList();
        } catch (IOException e) {
            log.error("Failed to get default params list", e);
            result = getNewParamsList();
        }
        // A non-blank timeStamp argument is used as given; null or blank falls back to the current
        // System.currentTimeMillis value.
        if (StringUtils.isNotBlank(timeStamp)) {
            result.add(new BasicNameValuePair("timestamp", timeStamp));
        } else {
            result.add(new BasicNameValuePair("timestamp", String.valueOf(System.currentTimeMillis())));
        }

        return result;

    }

    /**
     * Serialises the object into a byte array and reads it back, which yields a copy that shares
     * no mutable objects with the source. Null is returned unchanged. The object graph must be
     * Serializable, or writeObject throws an IOException.
     */
    public static Object deepClone(Object obj) throws IOException, ClassNotFoundException {
        if (obj == null) {
            return obj;
        }
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        ObjectOutputStream oo = new ObjectOutputStream(bo);
        oo.writeObject(obj);

        ByteArrayInputStream bi = new ByteArrayInputStream(bo.toByteArray());
        ObjectInputStream oi = new ObjectInputStream(bi);

        return oi.readObject();
    }

    /**
     * 实名认证接口
     * 身份证短信认证
     *
     * @param certifiNo
     * @param commonCode
     * @return
     */
    public static JSONObject custCertification(String certifiNo, String commonCode) {
        // Sends an ID-number certification request for commonCode. On IOException only the
        // exception message is logged.
        JSONObject result = null;
        String bizContent = YPAY_CUST_CERTIFICATION.replace(PARAM_KEY_CERTIFINO, jsonValue(certifiNo))
                .replace(PARAM_KEY_COMMONCODE, jsonValue(commonCode));
        try {
            bizContent = Base64Utils.encodeToString(bizContent.getBytes(UTF_CHAR_SET));
            List<NameValuePair> params = getCommonParams();
            params.add(new BasicNameValuePair(BIZ_CONTENT, bizContent));
            String requestUrl = ypayUrl + "custCertification";
            String outputStr = EntityUtils.toString(new UrlEncodedFormEntity(params, UTF_CHAR_SET));
            result = HttpUtil.httpRequest(requestUrl, "POST", outputStr);

        } catch (IOException e) {
            log.error(e.getMessage());
        }
        return result;
    }

    /**
     * 实名认证接口
     * 解绑手机号
     *
     * @param mobile
     * @param commonCode
     * @return
     */
    public static JSONObject unbindMobile(String mobile, String commonCode) {
        // Unbinds a mobile number. The endpoint path is spelled unBindMobile, and that exact
        // string is what gets appended to ypayUrl.
        JSONObject result = null;
        String bizContent = YPAY_UNBIND_MOBILE.replace(PARAM_KEY_MOBILEPHONE, jsonValue(mobile))
                .replace(PARAM_KEY_COMMONCODE, jsonValue(commonCode));
        try {
            bizContent = Base64Utils.encodeToString(bizContent.getBytes(UTF_CHAR_SET));
            List<NameValuePair> params = getCommonParams();
            params.add(new BasicNameValuePair(BIZ_CONTENT, bizContent));
            String requestUrl = ypayUrl + "unBindMobile";
            String outputStr = EntityUtils.toString(new UrlEncodedFormEntity(params, UTF_CHAR_SET));
            result = HttpUtil.httpRequest(requestUrl, "POST", outputStr);

        } catch (IOException e) {
            log.error(e.getMessage());
        }
        return result;
    }

    /**
     * Fills only custNo, commonCode and birthday. The shared modification sender then posts the
     * body.
     */
    public static JSONObject updateCustBirthday(String custNo, String commonCode, String birthday) {
        String bizContent = YPAY_OL_MOD_CUST_BIRTHDAY.replace(PARAM_KEY_CUSTNO, jsonValue(custNo))
                .replace(PARAM_KEY_COMMONCODE, jsonValue(commonCode))
                .replace(PARAM_KEY_BIRTHDAY, jsonValue(birthday));

        return getModificationResult(bizContent);
    }

    /**
     * Expects an already-filled plain JSON body; it does the Base64 encoding, adds the common
     * fields and posts to the modificationCust endpoint.
     */
    private static JSONObject getModificationResult(String bizContent) {
        JSONObject result = null;
        try {
            bizContent = Base64Utils.encodeToString(bizContent.getBytes(UTF_CHAR_SET));
            List<NameValuePair> params = getCommonParams();
            params.add(new BasicNameValuePair(BIZ_CONTENT, bizContent));
            String requestUrl = ypayUrl + "modificationCust";
            String outputStr = EntityUtils.toString(new UrlEncodedFormEntity(params, UTF_CHAR_SET));

            result = HttpUtil.httpRequest(requestUrl, "POST", outputStr);

        } catch (IOException e) {
            log.error(e.getMessage());
        }
        return result;
    }

    /**
     * @return 若为新会员,则返回null,否则返回提示信息
     * @discription 判断是否在指定小时内办理的卡
     */
    public static String isNewMem(JSONObject goodConfig, String custNo) {
        // isNewMem in the config is a number of hours. When it is missing or not positive, no
        // request is made and null, meaning allowed, is returned.
        Integer isNewMem = goodConfig.getInteger("isNewMem");
        if (isNewMem != null && isNewMem > 0) {
            String msg = "您不是" + isNewMem + " 小时内开卡的新会员 >_<";
            JSONObject result = null;
            // For example, a window of 24 hours builds the query memcardnum=<card>&timerange=24
            // and sends it as a GET to ypayUrl plus isnewmem. replaceAll treats %timerange% as a
            // regex, which here matches the marker literally.
            String queryString = YPAY_ISNEWMEM_TIMERANGE.replace(PARAM_KEY_CUSTNO, custNo)// 传卡号
                    .replaceAll("%timerange%", String.valueOf(isNewMem));
            String requestUrl = ypayUrl + "isnewmem";
            result = HttpUtil.httpRequest(requestUrl + "?" + queryString, "GET", null);
            // A missing response is handled like a negative answer: the caller gets the rejection
            // message, here for example "您不是24 小时内开卡的新会员 >_<".
            if (result == null) {
                return msg;
            }
            Boolean newMember = result.getBoolean("status");
            // Only an explicit true status passes; a null or false status returns the message.
            if (newMember == null || !newMember) {
                return msg;
            }
        }
        return null;
    }

    /**
     * Checks new-member status with no time window. It returns the service's status flag when
     * present, and false when there is no response or no status.
     */
    public static boolean isNewMem(String custNo) {
        JSONObject result = null;
        String queryString = YPAY_ISNEWMEM.replace(PARAM_KEY_CUSTNO, custNo);// 传卡号
        String requestUrl = ypayUrl + "isnewmem";
        result = HttpUtil.httpRequest(requestUrl + "?" + queryString, "GET", null);
        if (result == null) {
            return false;
        }
        // Logged only after the null check, so the log shows only responses that actually arrived.
        log.info("isNewMem >>> {}", JsonUtil.toJsonString(result));
        Boolean newMember = result.getBoolean("status");
        if (newMember != null) {
            return newMember;
        }
        return false;
    }

}
