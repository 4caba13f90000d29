/*
 * Colors each @nick in a post's text and makes it clickable, using a map from uid string to nick.
 * Every occurrence of a nick directly preceded by @ gets a color span and a ProfileClickableSpan
 * carrying the uid and the post's bizId, both covering the @ as well as the nick.
 */
package unnamed;

import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostObject;

import java.util.Map;

/**
 * 高亮@提及的用户
 *
 */
public final class MentionHighlighter extends AtMentionUtils {
    /**
     * 给 原生 at 着色
     * @param activity Activity
     * @param post post
     * @param spannableStringBuilder content
     * @param atUids atUids
     */
    public static void highlightAtMentions(Activity activity, SNPostObject post, SpannableStringBuilder spannableStringBuilder, Map<String, String> atUids, int mLinkColor) {
        if (activity == null || spannableStringBuilder == null || atUids == null) {
            return;
        }
        String linkString = spannableStringBuilder.toString();
        if (TextUtils.isEmpty(linkString)) {
            return;
        }
        for (Map.Entry<String, String> entry : atUids.entrySet()) {
            if (entry == null) {
                continue;
            }
            String nick = entry.getValue();
            // Entries with an empty nick or a nick absent from the text are skipped.
            if (TextUtils.isEmpty(nick) || !linkString.contains(nick)) {
                continue;
            }
            for (int index = 0;;) {
                index = linkString.indexOf(nick, index);
                if (index < 0) {
                    break;
                }
                boolean isMention = false;
                // A match at index 0 has no preceding character and so is never a mention.
                if (index == 0) {
                    isMention = false;
                } else {
                    // 昵称之前一个字符为@
                    String prevChar = linkString.substring(index - 1, index);
                    isMention = TextUtils.equals("@", prevChar);
                }
                if (isMention) {
                    final int end = index + nick.length();
                    try {
                        // The spans start at index - 1 to include the @; in "hi @Bob" the nick Bob
                        // is found at 4, so the spans cover 3 to 7.
                        spannableStringBuilder.setSpan(new ForegroundColorSpan(mLinkColor), index - 1, end,
                                Spanned.SPAN_INCLUSIVE_INCLUSIVE);

                        if (activity != null) {
                            String containerId = "";
                            if (post != null) {
                                containerId = post.bizId;
                            }
                            // The key must parse as a long; one that does not raises
                            // NumberFormatException, which the catch below swallows, leaving just
                            // the color span for that match.
                            spannableStringBuilder.setSpan(new ProfileClickableSpan(Long.parseLong(entry.getKey()), containerId, false, activity),
                                    index - 1, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                }

                // Searching resumes after the whole nick, so overlapping matches are not
                // considered.
                index += nick.length();
            }
        }
    }
}
