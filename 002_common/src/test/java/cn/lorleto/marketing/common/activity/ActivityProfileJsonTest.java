package cn.lorleto.marketing.common.activity;

import static org.assertj.core.api.Assertions.assertThat;

import cn.lorleto.marketing.common.enums.PeriodUnit;
import cn.lorleto.marketing.common.enums.RuleType;
import cn.lorleto.marketing.common.policy.RepeatPolicy;
import cn.lorleto.marketing.common.rule.RuleContext;
import cn.lorleto.marketing.common.rule.common.ShopRule;
import cn.lorleto.marketing.common.shop.ShopCodeRange;
import cn.lorleto.taiyi.common.facade.util.JsonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.util.Collections;

import org.junit.jupiter.api.Test;

class ActivityProfileJsonTest {

    /**
     * The profile as the Redis cache keeps it: JSON read back into a JSONObject, then the profile.
     */
    @Test
    void keepsTheRuleContextButNotTheRules() {
        RuleContext ruleContext = new RuleContext();
        ruleContext.setShopRange(new ShopCodeRange(Collections.singleton("S1")));
        RepeatPolicy repeatPolicy = new RepeatPolicy();
        repeatPolicy.setPeriodUnit(PeriodUnit.DAY);
        ruleContext.setRepeatPolicy(repeatPolicy);
        ActivityProfile profile = new ActivityProfile();
        profile.setActivityNo("A1");
        profile.setRuleContext(ruleContext);
        profile.addRuleType(RuleType.SHOP);
        profile.addRule(new ShopRule());

        String json = JSON.toJSONString(profile);
        assertThat(json).doesNotContain("ruleSet", "\"rules\"");
        ActivityProfile read = JsonUtil.parseBean(JSON.parseObject(json, JSONObject.class, Feature.DisableSpecialKeyDetect),
                ActivityProfile.class);

        assertThat(read.getRuleTypes()).containsExactly(RuleType.SHOP);
        assertThat(read.getRuleSet().getRules()).isEmpty();
        assertThat(read.getRuleContext().getShopRange().contains("S1")).isTrue();
        assertThat(read.getRuleContext().getShopRange().contains("S2")).isFalse();
        assertThat(read.getRuleContext().getRepeatPolicy().getPeriodUnit()).isEqualTo(PeriodUnit.DAY);
    }
}
