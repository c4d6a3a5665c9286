/*
 * A ShopRange whose contains reports false for every shop code, null included.
 */
package cn.lorleto.marketing.common.shop;

public class ShopAreaRange implements ShopRange {

    @Override
    public boolean contains(String commonCode) {
        return false;
    }
    
}
