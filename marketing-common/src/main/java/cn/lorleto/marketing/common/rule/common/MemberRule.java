/*
 * Matches when the user's member tags satisfy every member switch in the context; a switch set to
 * ALL or OFF imposes no condition.
 */
package cn.lorleto.marketing.common.rule.common;

import cn.lorleto.marketing.common.constant.Constants;
import cn.lorleto.marketing.common.rule.IRule;
import cn.lorleto.marketing.common.rule.RuleContext;

import java.util.Map;

public class MemberRule implements IRule {

    @Override
    public boolean match(RuleContext context) {
        Map<String, String> memberSwitchMap = context.getMemberSwitchMap();
        Map<String, String> memberTagMap = context.getUserScene().getMemberTagMap();
        // An empty switch map matches, because allMatch over an empty stream is true.
        return memberSwitchMap.entrySet().stream().allMatch(entry -> {
            String switchValue = entry.getValue();
            if (Constants.Common.ALL.equals(switchValue)) {
                return true;
            }
            if (Constants.Switch.OFF.equals(switchValue)) {
                return true;
            }
            // A tag missing from the user's map gives null, which never equals the switch value,
            // so the rule fails.
            String tagValue = memberTagMap.get(entry.getKey());
            return switchValue.equals(tagValue);
        });
    }
}
