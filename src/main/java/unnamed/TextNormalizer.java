/*
 * Trims and lower-cases text; null or empty input is returned as it is.
 */
package unnamed;

import android.text.TextUtils;

/**
 * 文字规范化
 *
 */
public final class TextNormalizer {
    public static String normalize(String input) {
        return TextUtils.isEmpty(input) ? input : input.trim().toLowerCase();
    }
}
