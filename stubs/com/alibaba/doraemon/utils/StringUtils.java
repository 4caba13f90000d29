// Stand-in for the app framework Doraemon's string helpers.
package com.alibaba.doraemon.utils;

public class StringUtils {

    /** The values' strings, joined with nothing between them. */
    public static String getAppendString(Object... values) {
        return CommonUtils.getAppendString(values);
    }
}
