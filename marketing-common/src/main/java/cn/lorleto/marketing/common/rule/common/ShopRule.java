/*
 * Matches when the scene's common code lies in the context's shop range, as ShopRange.contains
 * decides for that code.
 */
package cn.lorleto.marketing.common.rule.common;

import cn.lorleto.marketing.common.rule.IRule;
import cn.lorleto.marketing.common.rule.RuleContext;
import cn.lorleto.marketing.common.shop.ShopRange;

public class ShopRule implements IRule {

    @Override
    public boolean match(RuleContext context) {
        String commonCode = context.getUserScene().getCommonCode();
        ShopRange shopRange = context.getShopRange();
        return shopRange.contains(commonCode);
    }
}
