package unnamed;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.alibaba.wukong.im.MessageContent;

import java.util.Map;

/**
 * The colours of the conversation list's last-message line (drafts and highlights, tips, read and
 * unread receipts, tasks) and the text of a text or reply message there, with its @-names and
 * emotions.
 */
public final class SessionTextStyler {
    public final ForegroundColorSpan highlightSpan = new ForegroundColorSpan(Color.rgb(0xF2, 0x4B, 0x4B));
    public final ForegroundColorSpan tipSpan = new ForegroundColorSpan(Color.rgb(0xF2, 0x8C, 0x1F));
    public final ForegroundColorSpan unreadSpan = new ForegroundColorSpan(Color.rgb(0x32, 0x96, 0xFA));
    public final ForegroundColorSpan readSpan = new ForegroundColorSpan(Color.rgb(0x99, 0x99, 0x99));
    public final ForegroundColorSpan taskSpan = new ForegroundColorSpan(Color.rgb(0x32, 0x96, 0xFA));

    public static final class Holder {
        public static final SessionTextStyler INSTANCE = new SessionTextStyler();
    }

    /** A text message's text with its @-uids named and its emotions drawn at emojiSize (pixels). */
    public SpannableString buildTextContent(MessageContent.TextContent content, String text, float textSize, float emojiSize,
                                            Map<Long, String> atOpenIds) {
        return build(text, emojiSize, atOpenIds);
    }

    /** A reply's text, the same way. */
    public SpannableString buildReplyContent(MessageContent.ReplyMessageContent content, String text, float textSize, float emojiSize,
                                             Map<Long, String> atOpenIds) {
        return build(text, emojiSize, atOpenIds);
    }

    private static SpannableString build(String text, float emojiSize, Map<Long, String> atOpenIds) {
        String replaced = AppStringUtils.replaceAtUids(text == null ? "" : text, atOpenIds);
        float sizeDp = AppUtils.pxToDp(AppContextHolder.getContext(), emojiSize);
        return RichTextParser.parse(AppContextHolder.getContext(), replaced, sizeDp, false);
    }
}
