/*
 * Tests for RuleEngine.calculate. It filters rule entities by their rules, applies the scene's
 * chosen numbers, makes same-type entities unavailable, sorts the result and totals the chosen
 * gift amounts. Entity is a minimal available subclass that takes its rules as arguments, and
 * scene builds a user scene holding the chosen numbers.
 */
package cn.lorleto.marketing.engine.core;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import cn.lorleto.marketing.common.AbstractRuleEntity;
import cn.lorleto.marketing.common.UserScene;
import cn.lorleto.marketing.common.rule.IRule;
import cn.lorleto.marketing.common.rule.RuleContext;
import cn.lorleto.taiyi.common.facade.ServiceException;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

class RuleEngineTest {

    static class Entity extends AbstractRuleEntity {
        /**
         * Every entity starts available, with a reference gift of 1 and an empty RuleContext, so
         * the reference total counts the chosen entities.
         */
        Entity(String no, String type, String giftAmt, IRule... rules) {
            setNo(no);
            setType(type);
            setAvailable(true);
            setGiftAmt(new BigDecimal(giftAmt));
            setReferenceGiftAmt(BigDecimal.ONE);
            setRuleContext(new RuleContext());
            Arrays.stream(rules).forEach(getRuleSet()::addRule);
        }
    }

    private static UserScene scene(String... chosen) {
        UserScene userScene = new UserScene("C1", "S1");
        userScene.setChosenNos(new HashSet<>(Arrays.asList(chosen)));
        return userScene;
    }

    private static List<String> numbers(RuleResult<Entity> result) {
        return result.getEntities().stream().map(AbstractRuleEntity::getNo).collect(Collectors.toList());
    }

    /**
     * Passes only once the engine has put the user scene into the entity's own context, which
     * Entity leaves empty.
     */
    private final IRule pass = context -> context.getUserScene() != null;

    @Test
    void keepsOnlyEntitiesWhoseRulesAllMatch() {
        RuleResult<Entity> result = RuleEngine.getInstance().calculate(scene(), Arrays.asList(
                new Entity("A", "T1", "5", pass), new Entity("B", "T1", "5", pass, context -> false)));
        // B fails on its second rule, so a single failing rule drops an entity.
        assertThat(numbers(result)).containsExactly("A");
        // With nothing chosen the gift total stays null, not zero.
        assertThat(result.getGiftAmt()).isNull();
    }

    @Test
    void putsChosenFirstAndMakesTheirTypeUnavailable() {
        Entity other = new Entity("A", "T1", "5", pass);
        Entity chosen = new Entity("B", "T1", "3", pass);
        Entity second = new Entity("C", "T2", "2", pass);
        Entity free = new Entity("D", "T3", "7", pass);
        RuleResult<Entity> result = RuleEngine.getInstance().calculate(scene("B", "C"), Arrays.asList(other, free, chosen, second));

        // Chosen B and C come first in their input order, free D next, and A last, because
        // choosing B of type T1 made A unavailable.
        assertThat(numbers(result)).containsExactly("B", "C", "D", "A");
        assertThat(other.isAvailable()).isFalse();
        assertThat(free.isAvailable()).isTrue();
        // The gift total is 3 + 2 = 5 from the chosen entities, and the reference total is 1 + 1 =
        // 2.
        assertThat(result.getGiftAmt()).isEqualByComparingTo("5");
        assertThat(result.getReferenceGiftAmt()).isEqualByComparingTo("2");
    }

    @Test
    void refusesChosenNumbersItCannotChoose() {
        assertThatThrownBy(() -> RuleEngine.getInstance().calculate(scene("A", "B"),
                Arrays.asList(new Entity("A", "T1", "1", pass), new Entity("B", "T1", "1", pass))))
                .isInstanceOfSatisfying(ServiceException.class, e -> assertThat(e.getCode()).isEqualTo(3015));
        assertThatThrownBy(() -> RuleEngine.getInstance().calculate(scene("X"),
                Arrays.asList(new Entity("A", "T1", "1", pass))))
                .isInstanceOf(ServiceException.class);
    }
}
