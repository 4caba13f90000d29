/*
 * Builds a row of fixed reply labels in a popup that drops down below an anchor view; tapping a
 * label sends its text to the message's conversation and closes the popup.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.wukong.im.Message;

/** The quick replies to a message that mentions the user: a tap sends the chosen one into its chat. */
public final class ReplyEmotionPopupWindow extends PopupWindow {
    static final String[] REPLIES = {"OK", "Thanks", "Got it"};

    public ReplyEmotionPopupWindow(Activity activity, final Message message) {
        super(activity);
        LinearLayout row = new LinearLayout(activity);
        // One TextView is made for each entry of REPLIES, in array order, and each keeps its own
        // reply string for its click.
        for (final String reply : REPLIES) {
            TextView choice = new TextView(activity);
            choice.setText(reply);
            choice.setPadding(24, 16, 24, 16);
            choice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no message or no conversation nothing is sent, but the popup still
                    // closes.
                    if (message != null && message.conversation() != null) {
                        new MessageSender(message.conversation()).sendText(reply, null, null);
                    }
                    dismiss();
                }
            });
            row.addView(choice);
        }
        setContentView(row);
        setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setFocusable(true);
    }

    /**
     * The popup opens at the anchor's left edge; offset moves it down from the anchor's bottom.
     */
    public void show(View anchor, int offset) {
        showAsDropDown(anchor, 0, offset);
    }
}
