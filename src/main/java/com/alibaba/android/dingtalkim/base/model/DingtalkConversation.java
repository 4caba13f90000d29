package com.alibaba.android.dingtalkim.base.model;

import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.conversation.ConversationImpl;
import java.util.HashMap;
import java.util.Map;

/** A conversation as the lists show it: the conversation (or its fields as a map) and its title. */
public class DingtalkConversation implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

    public int displayType;
    public HashMap<Long, String> mAtUidMap;
    public Conversation mConversation;
    public Object mExtension;
    public String title;

    /** The conversation to show; null for none. */
    public static DingtalkConversation castToDisplay(Conversation conversation) {
        if (conversation == null) {
            return null;
        }
        DingtalkConversation display = new DingtalkConversation();
        display.mConversation = conversation;
        display.title = conversation.title();
        display.mExtension = conversation.extension();
        return display;
    }

    public static DingtalkConversation castToDisplay(ConversationImpl conversationImpl) {
        return castToDisplay((Conversation) conversationImpl);
    }

    /** A conversation known only by its fields (cid, title, tag, ...); null for none. */
    public static DingtalkConversation castToDisplay(Map<String,String> map) {
        if (map == null) {
            return null;
        }
        DingtalkConversation display = new DingtalkConversation();
        display.mConversationMap = map;
        display.title = map.get("title");
        return display;
    }
    public Map<String, String> mConversationMap;
    /** The pictures of the members that make up the conversation's avatar. */
    public java.util.List<com.alibaba.android.dingtalk.userbase.model.UserIconObject> mediaIdList;
}
