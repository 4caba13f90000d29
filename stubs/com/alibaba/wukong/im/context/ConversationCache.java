// Stand-in for the IM SDK's conversation cache: looks up the in-memory conversations for the sync layer.
package com.alibaba.wukong.im.context;

import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.conversation.ConversationImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ConversationCache {
    private static ConversationService service() {
        return IMEngine.getIMService(ConversationService.class);
    }

    public ConversationImpl getConversation(String cid) {
        return service().find(cid);
    }

    /** True when every id names a conversation kept here. */
    public boolean allExist(String[] cids) {
        if (cids == null) {
            return false;
        }
        for (String cid : cids) {
            if (service().find(cid) == null) {
                return false;
            }
        }
        return true;
    }

    /** The ids that name no conversation, or one the user is no longer in (quit, kicked out, disbanded). */
    public List<String> getInvalidOrAbsent(String[] cids) {
        List<String> list = new ArrayList<>();
        if (cids != null) {
            for (String cid : cids) {
                ConversationImpl c = service().find(cid);
                if (c == null || (c.status() != Conversation.ConversationStatus.NORMAL
                        && c.status() != Conversation.ConversationStatus.HIDE)) {
                    list.add(cid);
                }
            }
        }
        return list;
    }

    /** The conversation's latest message changed: tells the listeners. */
    public void updateLastMessage(String cid, Message message) {
        ConversationImpl c = service().find(cid);
        if (c != null) {
            service().notifyChanged("latest", c);
        }
    }

    /** Sets the conversation's extension. */
    public void a(String cid, Map<String, String> extension) {
        ConversationImpl c = service().find(cid);
        if (c != null) {
            c.updateExtension(extension);
        }
    }
}
