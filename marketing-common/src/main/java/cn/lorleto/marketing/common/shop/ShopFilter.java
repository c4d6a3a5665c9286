/*
 * Joins two ShopRange values into one: a shop code is inside only when include holds it and
 * exclude does not, so exclusion wins.
 */
package cn.lorleto.marketing.common.shop;

/**
 * 门店的过滤器
 */
public class ShopFilter implements ShopRange {

    private ShopRange include;//门店范围
    private ShopRange exclude;//排除门店的范围

    public ShopFilter(ShopRange include,ShopRange exclude){
        this.include=include;
        this.exclude=exclude;
    }
    @Override
    public boolean contains(String commonCode) {
        // This runs before include, so an excluded code is rejected without asking include; a null
        // exclude throws here.
        if(exclude.contains(commonCode)){
            return false;
        }
        return include.contains(commonCode);
    }

    public ShopRange getInclude() {
        return include;
    }

    public ShopRange getExclude() {
        return exclude;
    }
}
