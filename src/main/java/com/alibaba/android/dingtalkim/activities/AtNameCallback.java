/*
 * Inserts a resolved @-mention into the chat input box when the callback succeeds; progress and
 * errors are ignored. The mention text is copied into a SpannableString, focus or the keyboard is
 * prepared, the text goes in at the cursor, and follow-up runnables are posted on the edit box.
 */
package com.alibaba.android.dingtalkim.activities;

import android.text.SpannableString;

import com.alibaba.android.dingtalkbase.widgets.views.emoji.EmojiconEditText;
import com.alibaba.wukong.Callback;
import com.pnf.dex2jar1;

final class AtNameCallback implements Callback {
    final ChatMsgActivity activity;
    final StringBuilder atText;
    final EmojiconEditText editText;

    AtNameCallback(ChatMsgActivity activity, StringBuilder sb, EmojiconEditText emojiconEditText) {
        this.activity = activity;
        this.atText = sb;
        this.editText = emojiconEditText;
    }

    public final void onProgress(Object data, int progress) {
    }

    public final void onSuccess(Object data) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        SpannableString spannable = new SpannableString(this.atText.toString());
        // Each character 7 in the text gets a span whose object is a one-space string; flag 17 is
        // Spanned.SPAN_INCLUSIVE_EXCLUSIVE.
        for (int i = 0; i < spannable.length(); i++) {
            if (spannable.charAt(i) == 7) {
                spannable.setSpan(" ", i, i + 1, 17);
            }
        }
        if (!this.activity.isCommenting() && !this.activity.isResponding()) {
            this.editText.postDelayed(new AtNameCallback$1(this), 200);
        } else {
            this.activity.showKeyboard();
        }
        // The cursor ends at the end of the whole text, not just after the inserted mention.
        this.editText.getText().insert(this.editText.getSelectionStart(), spannable);
        this.editText.setSelection(this.editText.getText().length());
        this.editText.postDelayed(new AtNameCallback$2(this), 500);
    }

    public final void onException(String code, String reason) {
    }
}
