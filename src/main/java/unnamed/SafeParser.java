/*
 * Null-safe unboxing and lenient number parsing that return defaults instead of throwing.
 */
package unnamed;

import android.text.TextUtils;

public final class SafeParser {

    public static long unboxLong(Long box) {
        return box == null ? 0 : box;
    }

    public static int unboxInt(Integer box) {
        return box == null ? 0 : box;
    }

    public static boolean unboxBoolean(Boolean box) {
        return box == null ? false : box;
    }

    /**
     * Any failure, including null or "12a", yields 0, which cannot be told apart from parsing "0".
     */
    public static int parseInt(String value) {
        int result = 0;
        try {
            result = Integer.parseInt(value);
        } catch (Throwable e) {
            // 解析失败时返回 0
        }
        return result;
    }

    public static long parseLong(String value, long defaultValue) {
        long result = defaultValue;
        // Null or empty input returns defaultValue without parsing; unparseable text also falls
        // back to it.
        if (!TextUtils.isEmpty(value)) {
            try {
                result = Long.parseLong(value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return  result;
    }
}
