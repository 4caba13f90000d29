package com.alibaba.android.dingtalkim.activities;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;

/** The base of the chat screens: the loading dialog and the rest of the app's screen frame. */
public class ChatMsgBaseActivity extends DingtalkBaseActivity {

    /** The chat's multi-select mode, while it is on; null otherwise. */
    protected unnamed.ChatSelectManager chatSelectManager;

    /** The conversation the screen shows; the chat screen answers with its own. */
    public com.alibaba.wukong.im.Conversation getConversation() {
        return null;
    }

    public unnamed.ChatSelectManager getChatSelectManager() {
        return chatSelectManager;
    }

    /**
     * Shows the message of the conversation: the chat screen of that conversation scrolls its list to it (a message
     * it doesn't hold shows a tip, and the latest ones when asked); other screens have no list to show it in.
     */
    public void locateMessage(String cid, long messageId, boolean jumpToNewWhenNotFound) {
        if (this instanceof ChatMsgActivity) {
            ChatMsgActivity chat = (ChatMsgActivity) this;
            if (chat.conversation != null && android.text.TextUtils.equals(chat.conversation.conversationId(), cid)) {
                ChatMsgActivity.locateMessage(chat, messageId, jumpToNewWhenNotFound);
            }
        }
    }
}
