// Stand-in for the wire layer's StringUtils: joins strings.
package com.laiwang.protocol.util;

public final class StringUtils {
    private StringUtils() {
    }

    /** The strings one after another; null ones are left out. */
    public static String getAppendString(String... parts) {
        StringBuilder sb = new StringBuilder();
        if (parts != null) {
            for (String p : parts) {
                if (p != null) {
                    sb.append(p);
                }
            }
        }
        return sb.toString();
    }
}
