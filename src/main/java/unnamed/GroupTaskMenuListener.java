/*
 * On click, opens the conversation given at construction through ConversationRouter, using the
 * panel's activity and a 0L third argument.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.alibaba.wukong.im.Conversation;
import com.pnf.dex2jar4;

public final class GroupTaskMenuListener implements OnClickListener {
    final ChatPlusPanel panel;
    final Conversation conversation;

    public GroupTaskMenuListener(ChatPlusPanel chatPlusPanel, Conversation conv) {
        this.panel = chatPlusPanel;
        this.conversation = conv;
    }

    @Override
    public final void onClick(View v) {
        dex2jar4.b(dex2jar4.a() ? 1 : 0);
        ConversationRouter.openConversation(panel.activity, conversation.conversationId(), 0L);
    }
}
