package unnamed;

import android.content.Context;
import android.text.SpannableString;

/**
 * Puts an animated emoji into text: its tag, shown as the emoji's picture where the app has one
 * (the animation itself is not played here, so its first picture is the built-in one of that tag).
 */
public final class DynamicEmojiParser {
    private static final DynamicEmojiParser INSTANCE = new DynamicEmojiParser();

    private DynamicEmojiParser() {
    }

    public static DynamicEmojiParser getInstance() {
        return INSTANCE;
    }

    /** The emoji's tag, sizeSp high; null for an emoji without a name. */
    public SpannableString parse(Context context, String name, float sizeSp) {
        if (name == null || name.length() == 0) {
            return null;
        }
        return EmojiParser.getInstance().parse(context, name, sizeSp);
    }
}
