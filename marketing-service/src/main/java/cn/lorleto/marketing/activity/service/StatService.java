/*
 * Keeps per-activity usage counters in Redis hashes and reads them back as a TimesLimitPolicy.
 * updateUseTimes adds one to total, daily and monthly counters for every listed activity. The shop
 * hashes use commonCode as the field and the member hashes use certNo. getTimesInfo builds the
 * same keys for one activity and timestamp and copies the counts it finds into the policy. Both
 * methods must use the same templates and date formats, or reads will miss the counters that
 * writes created.
 */
package cn.lorleto.marketing.activity.service;

import cn.lorleto.marketing.common.annotation.Timing;
import cn.lorleto.marketing.common.policy.TimesLimitPolicy;

import java.text.MessageFormat;
import java.util.List;

import org.joda.time.DateTime;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Service;

@Service
public class StatService {

    private final static Logger log = LoggerFactory.getLogger(StatService.class);

    @Autowired
    private RedisTemplate<String, Object> redisTemplate;

    /**
     * In these templates {0} is the activity number and {1} is a day (yyyy-MM-dd) or month
     * (yyyy-MM) string, so each period gets its own hash. For example, activity A1 becomes
     * activity:A1:shop:total.
     */
    private static final String ACTIVITY_SHOP_TOTAL = "activity:{0}:shop:total";
    private static final String ACTIVITY_SHOP_DAILY = "activity:{0}:shop:daily:{1}";
    private static final String ACTIVITY_SHOP_MONTHLY = "activity:{0}:shop:monthly:{1}";

    private static final String ACTIVITY_MEMBER_TOTAL = "activity:{0}:member:total";
    private static final String ACTIVITY_MEMBER_DAILY = "activity:{0}:member:daily:{1}";
    private static final String ACTIVITY_MEMBER_MONTHLY = "activity:{0}:member:monthly:{1}";

    /**
     * 次数更新
     */
    public void updateUseTimes(String certNo, String commonCode, List<String> activityNos, DateTime dateTime) {
        //格式化时间
        String dayPattern = dateTime.toString("yyyy-MM-dd");
        // Both period strings come from the given dateTime in its own time zone, so a use is
        // counted under that timestamp's day and month.
        String monthPattern = dateTime.toString("yyyy-MM");
        // An empty list changes nothing. The six increments are separate Redis calls, so a failure
        // part-way leaves some counters raised and others not.
        activityNos.forEach(activityNo -> {
            String shopTotalKey = MessageFormat.format(ACTIVITY_SHOP_TOTAL, activityNo);
            String shopDailyKey = MessageFormat.format(ACTIVITY_SHOP_DAILY, activityNo, dayPattern);
            String shopMonthlyKey = MessageFormat.format(ACTIVITY_SHOP_MONTHLY, activityNo, monthPattern);

            // HINCRBY starts a missing hash or field at zero, so the first use leaves a count of
            // 1.
            redisTemplate.opsForHash().increment(shopTotalKey, commonCode, 1L);
            redisTemplate.opsForHash().increment(shopDailyKey, commonCode, 1L);
            redisTemplate.opsForHash().increment(shopMonthlyKey, commonCode, 1L);

            String memberTotalKey = MessageFormat.format(ACTIVITY_MEMBER_TOTAL, activityNo);
            String memberDailyKey = MessageFormat.format(ACTIVITY_MEMBER_DAILY, activityNo, dayPattern);
            String memberMonthlyKey = MessageFormat.format(ACTIVITY_MEMBER_MONTHLY, activityNo, monthPattern);

            redisTemplate.opsForHash().increment(memberTotalKey, certNo, 1L);
            redisTemplate.opsForHash().increment(memberDailyKey, certNo, 1L);
            redisTemplate.opsForHash().increment(memberMonthlyKey, certNo, 1L);
        });
    }


    @Timing
    public TimesLimitPolicy getTimesInfo(String certNo, String commonCode, String activityNo, DateTime dateTime) {
        String dayPattern = dateTime.toString("yyyy-MM-dd");
        String monthPattern = dateTime.toString("yyyy-MM");

        TimesLimitPolicy timesLimitPolicy = new TimesLimitPolicy();

        String shopTotalKey = MessageFormat.format(ACTIVITY_SHOP_TOTAL, activityNo);
        // A field that was never incremented comes back null, and the matching policy value is
        // then left unset.
        Object shopTotalObj = redisTemplate.opsForHash().get(shopTotalKey, commonCode);
        if (shopTotalObj != null) {
            timesLimitPolicy.setShopTotal((Integer) shopTotalObj);
        }

        // The day and month keys follow dateTime, so counts from an earlier day or month are not
        // read. Only the total hashes accumulate across periods.
        String shopDailyKey = MessageFormat.format(ACTIVITY_SHOP_DAILY, activityNo, dayPattern);
        Object shopDailyObj = redisTemplate.opsForHash().get(shopDailyKey, commonCode);
        if (shopDailyObj != null) {
            timesLimitPolicy.setShopDaily((Integer) shopDailyObj);
        }

        String shopMonthlyKey = MessageFormat.format(ACTIVITY_SHOP_MONTHLY, activityNo, monthPattern);
        Object shopMonthlyObj = redisTemplate.opsForHash().get(shopMonthlyKey, commonCode);
        if (shopMonthlyObj != null) {
            timesLimitPolicy.setShopMonthly((Integer) shopMonthlyObj);
        }

        String memberTotalKey = MessageFormat.format(ACTIVITY_MEMBER_TOTAL, activityNo);
        // Member counts are looked up by certNo, while the shop counts above use commonCode,
        // matching the fields that updateUseTimes writes.
        Object memberTotalObj = redisTemplate.opsForHash().get(memberTotalKey, certNo);
        if (memberTotalObj != null) {
            timesLimitPolicy.setMemberTotal((Integer) memberTotalObj);
        }

        String memberDailyKey = MessageFormat.format(ACTIVITY_MEMBER_DAILY, activityNo, dayPattern);
        Object memberDailyObj = redisTemplate.opsForHash().get(memberDailyKey, certNo);
        if (memberDailyObj != null) {
            timesLimitPolicy.setMemberDaily((Integer) memberDailyObj);
        }

        String memberMonthlyKey = MessageFormat.format(ACTIVITY_MEMBER_MONTHLY, activityNo, monthPattern);
        Object memberMonthlyObj = redisTemplate.opsForHash().get(memberMonthlyKey, certNo);
        if (memberMonthlyObj != null) {
            timesLimitPolicy.setMemberMonthly((Integer) memberMonthlyObj);
        }

        return timesLimitPolicy;
    }

}
