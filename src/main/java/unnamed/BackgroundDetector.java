package unnamed;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Small helpers of the data mappers: boxed values of a server model read with a default (0,
 * false or an empty text when absent), a number read from a text, a text encoded for a URL, and
 * whether the app is in the background.
 */
public final class BackgroundDetector {
    private BackgroundDetector() {
    }

    public static int orDefault(Integer value) {
        return value != null ? value : 0;
    }

    public static long orDefault(Long value) {
        return value != null ? value : 0L;
    }

    public static boolean orDefault(Boolean value) {
        return value != null && value;
    }

    public static double orDefault(Double value) {
        return value != null ? value : 0d;
    }

    public static String orDefault(String value) {
        return value != null ? value : "";
    }

    public static int parseNumber(Integer value) {
        return orDefault(value);
    }

    public static long parseNumber(Long value) {
        return orDefault(value);
    }

    public static boolean parseNumber(Boolean value) {
        return orDefault(value);
    }

    public static double parseNumber(Double value) {
        return orDefault(value);
    }

    /** The number that the text holds; 0 when it holds none. */
    public static long parseNumber(String value) {
        if (value == null) {
            return 0L;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    /** The text encoded for use in a URL (UTF-8). */
    public static String encode(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /** Whether the app is out of the user's sight. */
    public static boolean isBackground() {
        return !AppContextHolder.getInstance().runtime.isAppFront();
    }
}
