package cn.lorleto.marketing.common.shop;

import com.alibaba.fastjson.annotation.JSONType;

/**
 * 门店范围; JSON names the kind of range, so a cached rule context reads back as it was written
 */
@JSONType(seeAlso = {ShopCodeRange.class})
public interface ShopRange {
    //门店的编码是否包含
    boolean contains(String commonCode);
}
