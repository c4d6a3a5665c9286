/*
 * Collects a member's tags for a certificate number: an app-member flag, a card flag, gender and a
 * new-member flag, each taken from an external client. The result is kept as a Redis hash for five
 * minutes. A cached hash is returned as it is, and only on a cache miss are the clients called and
 * the cache rewritten.
 */
package cn.lorleto.marketing.activity.service;

import cn.lorleto.marketing.common.annotation.Timing;
import cn.lorleto.marketing.common.member.MemberTag;
import cn.lorleto.marketing.manager.yapp.YAppClient;
import cn.lorleto.marketing.manager.ypay.CustCertification;
import cn.lorleto.marketing.manager.ypay.YPayClient;
import cn.lorleto.marketing.manager.yvip.UserBenefitInfo;
import cn.lorleto.marketing.manager.yvip.YVipClient;

import java.text.MessageFormat;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Service;

@Service
public class MemberService {
    private static final Logger log = LoggerFactory.getLogger(MemberService.class);

    @Autowired
    private RedisTemplate<String, Object> redisTemplate;

    @Autowired
    private YAppClient yAppClient;
    @Autowired
    private YVipClient yVipClient;
    @Autowired
    private YPayClient yPayClient;

    /**
     * MessageFormat puts certNo in place of {0}; commonCode takes no part in the key.
     */
    private static final String MEMBER_FIELD_KEY = "members:{0}:tags";
	/**
	 * 查询会员标签
	 *
	 * @param certNo
	 * @return
	 */
	@Timing
    public Map<String, String> getMemberTag(String certNo, String commonCode) {
        String memberFieldKey = MessageFormat.format(MEMBER_FIELD_KEY, certNo);
        // Existence is checked first so that an absent key leads to the remote lookups rather than
        // to an empty result.
        Long count = redisTemplate.countExistingKeys(Collections.singleton(memberFieldKey));
        Map<String, String> memberTagMap = new HashMap<>(16);
        if (count != null && count > 0) {
            Map<Object, Object> entries = redisTemplate.opsForHash().entries(memberFieldKey);
            // Hash keys and values come back as Objects and are turned into strings with
            // String.valueOf.
            entries.forEach((key, value) -> memberTagMap.put(String.valueOf(key), String.valueOf(value)));
        } else {
            // 查询app会员标识
            boolean appMemberFlag = yAppClient.checkAppMember(certNo);
            if (appMemberFlag) {
                memberTagMap.put(MemberTag.APP_MEMBER, MemberTag.Common.Y);
            } else {
                memberTagMap.put(MemberTag.APP_MEMBER, MemberTag.Common.N);
            }

            // 查询悦乐卡标识
            UserBenefitInfo benefitInfo = yVipClient.getBenefitInfo(certNo);
            if (benefitInfo != null) {
                memberTagMap.put(MemberTag.YULEKA, MemberTag.Common.Y);
            } else {
                memberTagMap.put(MemberTag.YULEKA, MemberTag.Common.N);
            }
            // 查询cHub 实名认证信息
            CustCertification custCertification = yPayClient.queryCustCertification(certNo, commonCode);
            // Sex 1 maps to female and 0 to male; any other value, a null sex or no certification
            // at all leaves GENDER out of the map.
            if (custCertification != null && custCertification.getSex() != null) {
                if (custCertification.getSex() == 1) {
                    memberTagMap.put(MemberTag.GENDER, MemberTag.Gender.FEMALE);
                }else if (custCertification.getSex() == 0) {
                    memberTagMap.put(MemberTag.GENDER, MemberTag.Gender.MALE);
                }
            }
            // 查询cHub 新会员标识
            if (custCertification != null) {
                // The new-member check needs the customer number from the certification, so
                // without one NEW_MEMBER is left out.
                boolean newMember = yPayClient.isNewMember(custCertification.getCustNo());
                if (newMember) {
                    memberTagMap.put(MemberTag.NEW_MEMBER, MemberTag.Common.Y);
                } else {
                    memberTagMap.put(MemberTag.NEW_MEMBER, MemberTag.Common.N);
                }
            }

            // 缓存
            redisTemplate.opsForHash().putAll(memberFieldKey, memberTagMap);
            // The map always holds APP_MEMBER and YULEKA, so the hash written above is never
            // empty. Because the key ignores commonCode, for five minutes every call with this
            // certNo gets these tags, whatever commonCode it passes.
            redisTemplate.expire(memberFieldKey, 5, TimeUnit.MINUTES);
        }
        return memberTagMap;
    }
}
