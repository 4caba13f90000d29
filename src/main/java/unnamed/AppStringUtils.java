package unnamed;

import android.text.TextUtils;
import android.util.Log;

import java.nio.charset.Charset;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The app's string helpers: concatenation for log lines and keys, @-mention replacement.
 */
public final class AppStringUtils {
    private static final Pattern AT_UID = Pattern.compile("@(\\d+)");

    private AppStringUtils() {
    }

    /** Appends the words in order; a null word is written as "null", no words give "". */
    public static String concat(Object... words) {
        if (words == null || words.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (Object word : words) {
            builder.append(word);
        }
        return builder.toString();
    }

    public static String join(Object... words) {
        return concat(words);
    }

    public static String getAppendString(Object... words) {
        return concat(words);
    }

    /** The words joined with "_", for a cache key. */
    public static String buildKey(String[] parts) {
        if (parts == null || parts.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < parts.length; i++) {
            if (i > 0) {
                builder.append('_');
            }
            builder.append(parts[i]);
        }
        return builder.toString();
    }

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    public static boolean isBlank(String text) {
        return text == null || text.trim().length() == 0;
    }

    /** UTF-8 text of the bytes; null bytes give null. */
    public static String asString(byte[] bytes) {
        return bytes == null ? null : new String(bytes, Charset.forName("UTF-8"));
    }

    public static String valueOf(byte[] bytes) {
        return asString(bytes);
    }

    public static String getStackTraceString(Throwable throwable) {
        return Log.getStackTraceString(throwable);
    }

    /** A mail prefix from a typed name: lower case, with only letters, digits, '.', '_' and '-'. */
    public static String toMailPrefix(String name) {
        if (name == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (char c : name.trim().toLowerCase(Locale.ENGLISH).toCharArray()) {
            if ((c >= 'a' && c <= 'z') || (c >= '0' && c <= '9') || c == '.' || c == '_' || c == '-') {
                builder.append(c);
            }
        }
        return builder.toString();
    }

    /** Replaces each "@uid" whose uid the map names with "@name"; other text stays. */
    public static String replaceAtUids(String text, Map<Long, String> atUids) {
        if (TextUtils.isEmpty(text) || atUids == null || atUids.isEmpty()) {
            return text;
        }
        Matcher matcher = AT_UID.matcher(text);
        StringBuffer buffer = new StringBuffer();
        while (matcher.find()) {
            String name = null;
            try {
                name = atUids.get(Long.valueOf(matcher.group(1)));
            } catch (NumberFormatException e) {
                // too long for a uid: left as it is
            }
            matcher.appendReplacement(buffer, Matcher.quoteReplacement(name != null ? "@" + name : matcher.group()));
        }
        matcher.appendTail(buffer);
        return buffer.toString();
    }

    public static String replaceAtOpenIds(String text, Map<Long, String> atOpenIds) {
        return replaceAtUids(text, atOpenIds);
    }

    public static String formatAtText(String text, Map<Long, String> atOpenIds) {
        return replaceAtUids(text, atOpenIds);
    }
}
