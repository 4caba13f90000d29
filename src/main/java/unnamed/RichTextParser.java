package unnamed;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;

import com.alibaba.android.dingtalkim.base.model.EmotionDetailObject;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;
import com.laiwang.protocol.media.MediaIdManager;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Text with emotions: the emotion tags ("[Smile]") in it shown as pictures, and the custom
 * emotions' addresses and message extras.
 */
public final class RichTextParser {
    private static final Pattern TAG = Pattern.compile("\\[[^\\[\\]]{1,16}\\]");

    private RichTextParser() {
    }

    /** The text with every known emotion tag shown as its picture, sizeSp high. */
    public static SpannableString parse(Context context, CharSequence text, float sizeSp, boolean keepUnknown) {
        if (text == null) {
            return null;
        }
        SpannableString out = new SpannableString(text);
        Matcher matcher = TAG.matcher(text);
        while (matcher.find()) {
            SpannableString emotion = EmojiParser.getInstance().parse(context, matcher.group(), sizeSp);
            for (Object span : emotion.getSpans(0, emotion.length(), Object.class)) {
                out.setSpan(span, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return out;
    }

    /** True for a text message that is one known emotion tag and nothing else. */
    public static boolean isBigEmoji(Message message) {
        MessageContent content = message != null ? message.messageContent() : null;
        if (!(content instanceof MessageContent.TextContent)) {
            return false;
        }
        String text = ((MessageContent.TextContent) content).text();
        if (text == null) {
            return false;
        }
        text = text.trim();
        return TAG.matcher(text).matches() && LocalImageCache.getIdentifier(text) != null;
    }

    /** The address of a custom emotion's picture. */
    public static String getEmotionUrl(EmotionDetailObject emotion) {
        if (emotion == null || emotion.emotionMediaId == null) {
            return null;
        }
        return MediaIdManager.convertToUrl(String.valueOf(emotion.emotionMediaId));
    }

    /** The extras that an emotion message carries: the emotion's package, id, type and picture. */
    public static Map<String, String> buildEmotionExtension(EmotionDetailObject emotion) {
        Map<String, String> extension = new HashMap<>();
        if (emotion == null) {
            return extension;
        }
        put(extension, "packageId", emotion.packageId);
        put(extension, "emotionId", emotion.emotionId);
        put(extension, "type", emotion.type);
        put(extension, "emotionMediaId", emotion.emotionMediaId);
        put(extension, "authMediaId", emotion.authMediaId);
        return extension;
    }

    private static void put(Map<String, String> extension, String key, Object value) {
        if (value != null && !TextUtils.isEmpty(String.valueOf(value))) {
            extension.put(key, String.valueOf(value));
        }
    }
}
