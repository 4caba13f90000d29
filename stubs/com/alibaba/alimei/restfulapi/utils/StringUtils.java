// Stand-in for the mail SDK's string helper.
package com.alibaba.alimei.restfulapi.utils;

public class StringUtils {

    /** The parts joined in order; a null part adds "null", as string concatenation does. */
    public static String getAppendString(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String p : parts) sb.append(p);
        return sb.toString();
    }
}
