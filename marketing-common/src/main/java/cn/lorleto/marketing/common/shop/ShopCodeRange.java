/*
 * Matches shop codes by membership in a fixed set, with fastjson annotations so a serialized range
 * reads back as this class.
 */
package cn.lorleto.marketing.common.shop;

import com.alibaba.fastjson.annotation.JSONCreator;
import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.annotation.JSONType;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.util.Set;

/**
 * WriteClassName writes the type name into the JSON, letting ShopRange's seeAlso pick this class
 * on read.
 */
@JSONType(typeName = "ShopCodeRange", serialzeFeatures = SerializerFeature.WriteClassName)
public class ShopCodeRange implements ShopRange {

    private Set<String> commonCodeSet;//门店的set集合

    /**
     * A null set is rejected here. An empty set matches no shop code.
     */
    @JSONCreator
    public ShopCodeRange(@JSONField(name = "commonCodeSet") Set<String> commonCodeSet){
        if (commonCodeSet==null){
            throw new IllegalArgumentException("commonCodeSet不能为空");
        }
        this.commonCodeSet=commonCodeSet;
    }

    @Override
    public boolean contains(String commonCode) {
        // The set's own lookup decides the match, including how a null code is handled.
        return commonCodeSet.contains(commonCode);
    }

    public Set<String> getCommonCodeSet() {
        return commonCodeSet;
    }

}
