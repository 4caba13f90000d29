/*
 * Finds the translation text view and its divider once, from the row's root view. Each bind call
 * then sets both views from one message, driven by a single show flag, so the divider never
 * appears without the translation. Either view may be missing from a layout and is then left
 * alone.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.dingtalkim.activities.ChatMsgBaseActivity;
import com.alibaba.android.rimet.R;
import com.alibaba.wukong.im.Message;

/**
 * The translation under a bubble's text: shown (with its divider) when translating is allowed and
 * the message carries one (extension "translation"); hidden otherwise.
 */
public final class MessageExtraHelper {
    final ChatMsgBaseActivity activity;
    final TextView translateText;
    final View divideLine;

    public MessageExtraHelper(ChatMsgBaseActivity activity, View rootView) {
        this.activity = activity;
        this.translateText = (TextView) rootView.findViewById(R.id.chatting_content_translate_tv);
        this.divideLine = rootView.findViewById(R.id.chatting_divide_line_v);
    }

    public void bind(Message message, boolean translateAllowed) {
        // A null message counts as one without a translation, so both views are hidden.
        String translation = message == null ? null : message.extension("translation");
        boolean show = translateAllowed && !TextUtils.isEmpty(translation);
        if (translateText != null) {
            // Setting the text to null when hidden means a view bound again for another message
            // keeps no earlier translation.
            translateText.setText(show ? translation : null);
            translateText.setVisibility(show ? View.VISIBLE : View.GONE);
        }
        if (divideLine != null) {
            divideLine.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }
}
