/*
 * Rewrites "@<digits>" mentions to "@<name>" using a map from the digit id to a display name, and
 * strips U+FFFC object replacement characters from text.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AtMentionUtils {
    private static Pattern AT_PATTERN = Pattern.compile("(.*?)@(\\d+)(.*?)");
    private static Pattern ID_PATTERN = Pattern.compile("@(\\d+)");

    public static String replaceAtUids(String original, Map<String, String> atUids) {
        if (TextUtils.isEmpty(original)) {
            return "";
        } else {
            if (MapUtils.isEmpty(atUids) || TextUtils.isEmpty(original) || MapUtils.isEmpty(atUids)) {
                return original;
            }

            Matcher matcher = AT_PATTERN.matcher(original);
            StringBuilder builder = new StringBuilder(128);
            String id = "";
            // Each match copies the text before a mention and the mention itself, with unknown ids
            // kept as digits; the tail after the last mention is appended below. Example: "hi @12
            // there" with {"12":"Ann"} builds "hi @Ann", then lastIndexOf("@12") is 3, start is
            // 3+2+1 = 6, giving "hi @Ann there".
            while (matcher.find()) {
                id = matcher.group(2);
                String name = atUids.get(id);
                builder.append(matcher.group(1)).append("@").append(name != null ? name : id).append(matcher.group(3));
            }

            // With no match, id stays empty and the input comes back unchanged.
            if (!TextUtils.isEmpty(id)) {
                // Keep the text that follows the last mention.
                int index = original.lastIndexOf("@" + id);
                if (index != -1) {
                    int start = id.length() + index + 1;
                    if (original.length() > start) {
                        builder.append(original.substring(start));
                    }
                }

                original = builder.toString();
            }

            return original;
        }
    }

    public static String stripPlaceholders(String content) {
        return !TextUtils.isEmpty(content) ? content.replace("\uFFFC", "") : content;
    }
}
