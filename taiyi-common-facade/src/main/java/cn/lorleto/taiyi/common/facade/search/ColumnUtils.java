/*
 * Maps a field to a column name. A non-empty column wins; otherwise each upper-case ASCII letter
 * in the name becomes an underscore plus its lower-case form.
 */
package cn.lorleto.taiyi.common.facade.search;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 列名工具: 有列名时用列名, 否则把驼峰字段名转成下划线列名
 */
public final class ColumnUtils {

    private static final Pattern HUMP_PATTERN = Pattern.compile("[A-Z]");

    private ColumnUtils() {
    }

    /**
     * userName gives user_name when no column is set.
     */
    public static String format(String column, String name) {
        if (column != null && !column.isEmpty()) {
            return column;
        }
        Matcher matcher = HUMP_PATTERN.matcher(name);
        StringBuffer sb = new StringBuffer();
        // Only A–Z match, so a leading capital gives a leading underscore (Name → _name), and
        // capitals in a row split letter by letter (userID → user_i_d).
        while (matcher.find()) {
            matcher.appendReplacement(sb, "_" + matcher.group().toLowerCase());
        }
        matcher.appendTail(sb);
        return sb.toString();
    }
}
