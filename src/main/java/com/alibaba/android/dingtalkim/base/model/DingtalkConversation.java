package com.alibaba.android.dingtalkim.base.model;

import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.conversation.ConversationImpl;
import java.util.HashMap;
import java.util.Map;

public class DingtalkConversation {
    public int displayType;
    public HashMap<Long, String> mAtUidMap;
    public Conversation mConversation;
    public boolean mConversationMap;
    public Object mExtension;
    public boolean mediaIdList;
    public String title;

    public static DingtalkConversation castToDisplay(Conversation conversation) {
        return null;
    }

    public static Object castToDisplay(ConversationImpl conversationImpl) {
        return null;
    }

    public static DingtalkConversation castToDisplay(Map<String,String> map) {
        return null;
    }
}
