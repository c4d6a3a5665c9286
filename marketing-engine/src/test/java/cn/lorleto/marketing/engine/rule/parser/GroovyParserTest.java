/*
 * Compiles a Groovy class from source with GroovyParser and creates it through its no-argument
 * constructor. It then checks that the instance works as an IRule against two user scenes.
 */
package cn.lorleto.marketing.engine.rule.parser;

import static org.assertj.core.api.Assertions.assertThat;

import cn.lorleto.marketing.common.UserScene;
import cn.lorleto.marketing.common.rule.IRule;
import cn.lorleto.marketing.common.rule.RuleContext;

import org.junit.jupiter.api.Test;

class GroovyParserTest {

    @Test
    void parsesARuleScript() throws Exception {
        String script = "import cn.lorleto.marketing.common.rule.*\n"
                + "class VipShopRule implements IRule {\n"
                + "    boolean match(RuleContext context) { context.userScene.commonCode.startsWith('VIP') }\n"
                + "}";
        // parse hands back a class, not an instance, so the rule must be created before match can
        // run.
        IRule rule = (IRule) new GroovyParser().parse("VipShopRule.groovy", script).getDeclaredConstructor().newInstance();
        RuleContext context = new RuleContext();
        context.setUserScene(new UserScene("C1", "VIP-01"));
        // The script reads the second UserScene argument as commonCode: VIP-01 matches, S-01 does
        // not.
        assertThat(rule.match(context)).isTrue();
        context.setUserScene(new UserScene("C1", "S-01"));
        assertThat(rule.match(context)).isFalse();
    }
}
