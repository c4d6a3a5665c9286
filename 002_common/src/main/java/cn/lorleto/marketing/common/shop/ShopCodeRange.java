package cn.lorleto.marketing.common.shop;

import java.util.Set;

public class ShopCodeRange implements ShopRange {

    private Set<String> commonCodeSet;//门店的set集合

    /**
     * A null set is rejected here. An empty set matches no shop code.
     */
    public ShopCodeRange(Set<String> commonCodeSet){
        if (commonCodeSet==null){
            throw new IllegalArgumentException("commonCodeSet不能为空");
        }
        this.commonCodeSet=commonCodeSet;
    }

    @Override
    public boolean contains(String commonCode) {
        return commonCodeSet.contains(commonCode);
    }

}
