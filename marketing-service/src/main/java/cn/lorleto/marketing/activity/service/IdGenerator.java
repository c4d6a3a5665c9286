/*
 * Builds two kinds of identifiers. One is a readable activity number made of the current date, a
 * fixed project code, a two-digit type code and a per-day Redis counter. The other is a numeric id
 * taken from an IdWorker that is created once the bean is initialised.
 */
package cn.lorleto.marketing.activity.service;

import cn.lorleto.marketing.common.enums.ActivityType;
import cn.lorleto.marketing.util.IdWorker;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Component;

@Component
public class IdGenerator implements InitializingBean {
    @Autowired
    private RedisTemplate<String, Object> redisTemplate;
    private static final String ACTIVITY_NO_SEQ_PREFIX = "activity_no_seq_";

    /**
     * 生成活动编号
     * 16位数字， eg. 2019120101010001
     * [1~8]日期，[9~10]项目ID(默认01), [11~12]活动类型，[13~16]流水号
     * @return
     */
    public String createActivityNo(ActivityType activityType) {
        StringBuilder activityNoBuilder = new StringBuilder(16);
        String yyyyMMdd = DateTime.now().toString("yyyyMMdd");
        // [1~8]日期
        activityNoBuilder.append(yyyyMMdd);
        // [9~10]项目ID(默认01)
        activityNoBuilder.append("01");
        // [11~12]活动类型
        String type = activityTypeMap().get(activityType);
        // A type absent from the map, including null, falls back to code 01, the same code
        // RECHARGE gets.
        activityNoBuilder.append(type != null ? type : "01");
        // [13~16]流水号
        String key = ACTIVITY_NO_SEQ_PREFIX + yyyyMMdd;
        // INCR reads and advances the counter in one step, so concurrent calls on any instance
        // get different numbers; a missing key starts at 1.
        Long seqNo = redisTemplate.opsForValue().increment(key);
        // Each call pushes the expiry back to 25 hours, so a day's counter outlives its day and
        // then disappears; the date in the key keeps the days apart.
        redisTemplate.expire(key, 25, TimeUnit.HOURS);
        // %04d pads to four digits, e.g. SALES with counter 7 ends in 030007; from 10000 on the
        // number has more digits and the result is longer than 16.
        activityNoBuilder.append(String.format("%04d", seqNo));
        return activityNoBuilder.toString();
    }

    private Map<ActivityType, String> activityTypeMap() {
        Map<ActivityType, String> activityTypeMap = new HashMap<>();
        activityTypeMap.put(ActivityType.RECHARGE, "01");
        activityTypeMap.put(ActivityType.NET, "02");
        activityTypeMap.put(ActivityType.SALES, "03");
        return activityTypeMap;
    }

    private IdWorker idWorker = null;

    public long nextId() {
        return idWorker.nextId();
    }


    @Override
    public void afterPropertiesSet() throws Exception {
        // Spring calls this once after injection, so nextId works only after that. The first
        // IdWorker argument is a random value from 0 to 23, picked anew on each start.
        idWorker = new IdWorker(new Random().nextInt(24), 1, 1);
    }
}
