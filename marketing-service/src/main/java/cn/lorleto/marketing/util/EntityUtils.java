/*
 * Turns an object into a map from field name to value by reflecting over the fields declared on
 * its own class. Inherited fields are not included, because getDeclaredFields covers only that
 * class.
 */
package cn.lorleto.marketing.util;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 实体工具
 */
public final class EntityUtils {

    /**
     * The private constructor keeps this static-only helper from being instantiated.
     */
    private EntityUtils() {
    }

    /**
     * An object's instance fields by name, in declaration order; null values are kept.
     */
    public static Map<String, Object> entityToMap(Object entity) {
        // LinkedHashMap keeps the order in which getDeclaredFields returned the fields.
        Map<String, Object> map = new LinkedHashMap<>();
        for (Field field : entity.getClass().getDeclaredFields()) {
            // Static fields belong to the class rather than the entity, so they are left out.
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            // Without setAccessible, reading a private field would throw IllegalAccessException.
            field.setAccessible(true);
            try {
                map.put(field.getName(), field.get(entity));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return map;
    }
}
