/*
 * Thin wrappers over fastjson that serialize an object to a JSON string, or bind a JSON string or
 * an already parsed JSONObject to a class.
 */
package cn.lorleto.taiyi.common.facade.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * JSON 工具(fastjson)
 */
public final class JsonUtil {

    private JsonUtil() {
    }

    public static String toJsonString(Object object) {
        return JSON.toJSONString(object);
    }

    public static <T> T parseBean(String json, Class<T> clazz) {
        return JSON.parseObject(json, clazz);
    }

    public static <T> T parseBean(JSONObject jsonObject, Class<T> clazz) {
        // This goes through text: it serializes the JSONObject again and parses the result into
        // clazz.
        return parseBean(jsonObject.toJSONString(), clazz);
    }
}
