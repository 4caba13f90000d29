/*
 * Callback given to row holders; onItemAction reports a switch state, a TextView and a
 * conversation.
 */
package unnamed;

import android.widget.TextView;

import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;

public interface ConversationActionListener {
    void onItemAction(boolean isSwitchOn, TextView text, DingtalkConversation conversation);
}
