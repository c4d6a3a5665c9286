/*
 * Filters a business's rule entities for one user scene, applies the user's preselected choices
 * and totals the gift amounts of the chosen entities. calculate delegates to calculateEntity, then
 * copies the scene fields and the resulting list into a RuleResult. calculateEntity changes the
 * passed entities in place: it stores the scene in each rule context and sets chosen and available
 * flags. It throws when any requested number ends up unchosen.
 */
package cn.lorleto.marketing.engine.core;

import cn.lorleto.marketing.common.AbstractRuleEntity;
import cn.lorleto.marketing.common.UserScene;
import cn.lorleto.marketing.common.constant.MarketingServiceCode;
import cn.lorleto.taiyi.common.facade.ServiceException;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RuleEngine {

    private static final Logger log = LoggerFactory.getLogger(RuleEngine.class);

    private RuleEngine() {
    }

    /**
     * Created lazily through the holder class, whose initialization the JVM runs once and
     * thread-safely on the first call.
     */
    public static RuleEngine getInstance() {
        return RuleEngineHolder.INSTANCE;
    }

    private static class RuleEngineHolder {
        private static final RuleEngine INSTANCE = new RuleEngine();
    }

    /**
     * 核心分发计算器
     *
     * @param userScene  business request
     * @param ruleEntities all abstract available business entities for specific business
     * @return rule engine result
     */
    public <T extends AbstractRuleEntity> RuleResult<T> calculate(UserScene userScene, List<T> ruleEntities) {

        List<T> availableRuleEntities = calculateEntity(userScene, ruleEntities);

        RuleResult<T> ruleResult = new RuleResult<>();
        ruleResult.setCertNo(userScene.getCertNo());
        ruleResult.setCommonCode(userScene.getCommonCode());
        ruleResult.setOrderAmt(userScene.getOrderAmt());
        ruleResult.setEntities(availableRuleEntities);
        
        // Only chosen entities count, and null amounts are skipped; e.g. chosen gifts 10 and 5
        // plus an unchosen 20 give 15. With none, the Optional is empty and the result field stays
        // null.
        Optional<BigDecimal> giftAmt = availableRuleEntities.stream().filter(entity -> entity.getGiftAmt() != null && entity.isChosen()).map(AbstractRuleEntity::getGiftAmt).reduce(BigDecimal::add);
        Optional<BigDecimal> referenceGiftAmt = availableRuleEntities.stream().filter(entity -> entity.getReferenceGiftAmt() != null && entity.isChosen()).map(AbstractRuleEntity::getReferenceGiftAmt).reduce(BigDecimal::add);

        giftAmt.ifPresent(ruleResult::setGiftAmt);
        referenceGiftAmt.ifPresent(ruleResult::setReferenceGiftAmt);
        
        return ruleResult;
    }

    /**
     * use default available rule-abstract-entity intersections to calculate
     *
     * @param userScene request
     * @param ruleEntities entities to be calculated
     * @return final chosen entities
     */
    public <T extends AbstractRuleEntity> List<T> calculateEntity(UserScene userScene, List<T> ruleEntities) {
    	
        // Must run before filtering, since rules match against each entity's context.
        ruleEntities.forEach(ruleEntity -> ruleEntity.getRuleContext().setUserScene(userScene));

        //1. 规则过滤
        //保留至少满足一条规则的实体，获得一个可用的集合
        List<T> availableRuleEntities = ruleEntities.stream()
                .filter(entity -> entity.getRules().stream().anyMatch(rule -> rule.match(entity.getRuleContext())))
                .collect(Collectors.toList());

        //2. 预选过滤
        /**
         * chosenNos 为 null 时按空集合处理；
         * 可用且被选中的实体标记为选中，同类型的其他实体设为不可用
         */
        Set<String> chosenNos = userScene.getChosenNos() != null ? userScene.getChosenNos() : Collections.emptySet();
        // Order matters: a chosen entity disables the other entities of its type, so a later
        // requested number of the same type is no longer available and stays unchosen.
        availableRuleEntities.forEach(entity -> {

            String no = entity.getNo();
            boolean contains = chosenNos.contains(no);

            if (entity.isAvailable() && contains) {
                entity.setChosen(true);
                String type = entity.getType();
                // The chosen entity itself is excluded by number, and its type must be non-null.
                availableRuleEntities.stream().filter(innerEntity -> type.equals(innerEntity.getType()) && !no.equals(innerEntity.getNo())).forEach(innerEntity -> innerEntity.setAvailable(false));
            }
        });

        /**
         * 传入的选中编号必须全部被选中，否则抛出异常
         */
        Set<String> newChosenNos = availableRuleEntities.stream().filter(entity -> entity.isChosen()).map(entity -> entity.getNo()).collect(Collectors.toSet());
        // Fails when a requested number was dropped by the rule filter, was already unavailable,
        // or lost to an earlier same-type choice; an empty request always passes.
        boolean allMatch = newChosenNos.containsAll(chosenNos);
        if (!allMatch) {
        	throw new ServiceException(MarketingServiceCode.ACTIVITY_CHOSE_INCORRECT);
        }

        // 控制选中过滤后的实体排列后顺序的正确性
        Collections.sort(availableRuleEntities);
        return availableRuleEntities;
    }
}
