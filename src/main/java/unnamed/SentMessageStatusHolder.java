/*
 * Shows or hides the failed-send mark of a chat bubble according to the message's status. create()
 * finds the mark in the item's root view, and bind() updates it for each message.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.alibaba.android.rimet.R;
import com.alibaba.wukong.im.Message;

/** The send status beside an outgoing bubble: the failed mark shows while the message could not be sent. */
public final class SentMessageStatusHolder {
    final View failedView;
    final ChatItemViewHolder.ItemListener listener;

    private SentMessageStatusHolder(View failedView, ChatItemViewHolder.ItemListener listener) {
        this.failedView = failedView;
        this.listener = listener;
    }

    public static SentMessageStatusHolder create(View rootView, ChatItemViewHolder.ItemListener listener) {
        // findViewById may return null when the layout has no such view, and bind() allows for
        // that.
        return new SentMessageStatusHolder(rootView.findViewById(R.id.chatting_notsuccess_iv), listener);
    }

    public void bind(Activity activity, Message message, ChatItemViewHolder.HolderOptions options) {
        if (failedView != null) {
            // Only the OFFLINE status shows the mark. A null message or any other status hides it
            // with GONE, so it takes up no layout space.
            failedView.setVisibility(message != null && message.status() == Message.MessageStatus.OFFLINE ? View.VISIBLE : View.GONE);
        }
    }
}
