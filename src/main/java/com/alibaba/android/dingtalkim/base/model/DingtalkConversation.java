package com.alibaba.android.dingtalkim.base.model;

import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.conversation.ConversationImpl;
import java.util.HashMap;
import java.util.Map;

public class DingtalkConversation {
    public int displayType;
    public HashMap<Long, String> mAtUidMap;
    public Conversation mConversation;
    public Object mExtension;
    public String title;

    public static DingtalkConversation castToDisplay(Conversation conversation) {
        return null;
    }

    public static DingtalkConversation castToDisplay(ConversationImpl conversationImpl) {
        return null;
    }

    public static DingtalkConversation castToDisplay(Map<String,String> map) {
        return null;
    }
    public Object mConversationMap;
    public Object mediaIdList;
}
