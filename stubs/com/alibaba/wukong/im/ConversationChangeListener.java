// Stand-in for the IM SDK's ConversationChangeListener: told when conversations of the signed-in user change.
package com.alibaba.wukong.im;

import java.util.List;

public class ConversationChangeListener {
    public void onTitleChanged(List<Conversation> conversations) {
    }

    public void onIconChanged(List<Conversation> conversations) {
    }

    public void onStatusChanged(List<Conversation> conversations) {
    }

    public void onLatestMessageChanged(List<Conversation> conversations) {
    }

    public void onUnreadCountChanged(List<Conversation> conversations) {
    }

    public void onDraftChanged(List<Conversation> conversations) {
    }

    public void onTagChanged(List<Conversation> conversations) {
    }

    public void onNotificationChanged(List<Conversation> conversations) {
    }

    public void onTopChanged(List<Conversation> conversations) {
    }

    public void onMemberCountChanged(List<Conversation> conversations) {
    }

    public void onExtensionChanged(List<Conversation> conversations) {
    }

    public void onClearMessage(List<Conversation> conversations) {
    }

    public void onTypingEvent(Conversation conversation, Conversation.TypingCommand command, Conversation.TypingType type) {
    }
}
