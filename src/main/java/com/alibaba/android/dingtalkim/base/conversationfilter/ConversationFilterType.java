package com.alibaba.android.dingtalkim.base.conversationfilter;

import com.alibaba.wukong.im.Conversation;

import unnamed.ConversationFilters;

/**
 * The kinds of conversation that a list can leave out because they have lists of their own:
 * the shopping chats, the campus-recruiting chats of recruiters and of students, and the chats
 * shown under another conversation.
 */
public enum ConversationFilterType {
    Shopping,
    CampusHr,
    CampusStudent,
    CommonSecondaryConversation;

    /** Whether the conversation is of this kind; only the recruiting kinds are told by their tags here. */
    public boolean matches(Conversation conversation) {
        switch (this) {
            case CampusHr:
                return ConversationFilters.isHrConversation(conversation);
            case CampusStudent:
                return ConversationFilters.isStudentConversation(conversation);
            default:
                return false;
        }
    }
}
