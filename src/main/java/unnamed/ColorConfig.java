/*
 * Keeps skin colour strings by key and a cache of their parsed ints; parseColor turns one string
 * into a colour, falling back to a default.
 */
package unnamed;

import android.graphics.Color;
import android.text.TextUtils;

import java.util.concurrent.ConcurrentHashMap;

final class ColorConfig {

    ConcurrentHashMap<String,String> strings = new ConcurrentHashMap<>();
    ConcurrentHashMap<String,Integer> colorCache = new ConcurrentHashMap<>();

    static int parseColor(String value, int defaultValue) {
        int result = defaultValue;
        // A null or empty value returns defaultValue unchanged.
        if (!TextUtils.isEmpty(value)) {
            // A 0x prefix is swapped for # and a bare value gets # prepended: 0xFF00FF00 becomes
            // #FF00FF00, and 123456 becomes #123456.
            if (value.startsWith("0x") || value.startsWith("0X")) {
                value = "#" + value.substring(2);
            } else if (!value.startsWith("#")) {
                value = "#" + value;
            }
            // Strings that Color.parseColor rejects are caught and leave defaultValue as the
            // result.
            try {
                result = Color.parseColor(value);
            } catch (Exception e) {
            }
        }
        return result;
    }
}
