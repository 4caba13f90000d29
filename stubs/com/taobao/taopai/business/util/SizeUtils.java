// Stand-in for the recorder SDK's size helper.
package com.taobao.taopai.business.util;

public final class SizeUtils {
    private SizeUtils() {
    }

    /** Whether width / height is the ratio, to two decimals. */
    public static boolean isSameRatio(int[] size, float ratio) {
        if (size == null || size.length < 2 || size[1] == 0) {
            return false;
        }
        return Math.abs((float) size[0] / size[1] - ratio) < 0.01f;
    }
}
