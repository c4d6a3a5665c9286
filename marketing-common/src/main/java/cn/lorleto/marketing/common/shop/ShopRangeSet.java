/*
 * Unions a list of ShopRange values: a code is contained when any member range contains it.
 */
package cn.lorleto.marketing.common.shop;

import java.util.List;

public class ShopRangeSet implements ShopRange {//门店的集合

    private List<ShopRange> shopRanges;//门店的集合

    public ShopRangeSet(List<ShopRange> shopRanges){
        // A null list is refused here, and the list is kept by reference, so later edits to it
        // change what contains answers.
        if (shopRanges==null){
            throw new IllegalArgumentException("shopRanges不能为空");
        }
        this.shopRanges=shopRanges;
    }


    @Override
    public boolean contains(String commonCode) {
        // anyMatch stops at the first member that holds the code and gives false for an empty
        // list, so an empty set contains no shop.
        return shopRanges.stream()
                .anyMatch(shopRange -> shopRange.contains(commonCode));
    }

    public List<ShopRange> getShopRanges() {
        return shopRanges;
    }
}
