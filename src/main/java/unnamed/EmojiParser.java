package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.TypedValue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shows emotion tags ("[Smile]") in text as the emotions' pictures, at the text's size.
 */
public final class EmojiParser {
    private static final EmojiParser INSTANCE = new EmojiParser();
    private static final Pattern TAG = Pattern.compile("\\[[^\\[\\]]{1,16}\\]");
    private static final int SIZE_SP = 20;

    private EmojiParser() {
    }

    public static EmojiParser getInstance() {
        return INSTANCE;
    }

    /** The tag alone as its picture; the plain text when there is no such emotion. */
    public SpannableString parse(Context context, String name) {
        return parse(context, name, SIZE_SP);
    }

    /** The tag alone as its picture, sizeSp high. */
    public SpannableString parse(Context context, String name, float sizeSp) {
        String tag = name == null ? "" : (name.startsWith("[") ? name : "[" + name + "]");
        SpannableString text = new SpannableString(tag);
        span(context, text, 0, tag.length(), tag, sizeSp);
        return text;
    }

    /** The text with every known emotion tag shown as its picture. */
    public SpannableString parseEmotion(Context context, CharSequence source) {
        SpannableString text = new SpannableString(source == null ? "" : source);
        Matcher m = TAG.matcher(text);
        while (m.find()) {
            span(context, text, m.start(), m.end(), m.group(), SIZE_SP);
        }
        return text;
    }

    private static void span(Context context, SpannableString text, int start, int end, String tag, float sizeSp) {
        LocalImageCache.StaticEmotionIdentifier id = LocalImageCache.getIdentifier(tag);
        if (context == null || id == null || end <= start) {
            return;
        }
        Drawable d = context.getResources().getDrawable(id.resId);
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sizeSp, context.getResources().getDisplayMetrics());
        d.setBounds(0, 0, size, size);
        text.setSpan(new ImageSpan(d, ImageSpan.ALIGN_BOTTOM), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
