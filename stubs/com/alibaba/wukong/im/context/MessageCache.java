// Stand-in for the IM SDK's message cache: the changes that sync pushes make to the in-memory messages, each
// told to the message listeners.
package com.alibaba.wukong.im.context;

import com.alibaba.wukong.im.AtMeStatusObject;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;
import com.alibaba.wukong.im.MessageService;
import com.alibaba.wukong.im.conversation.ConversationImpl;
import com.alibaba.wukong.im.message.MessageImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MessageCache {
    private static ConversationImpl conversation(String cid) {
        return IMEngine.getIMService(ConversationService.class).find(cid);
    }

    private static void changed(List<? extends Message> messages) {
        if (!messages.isEmpty()) {
            IMEngine.getIMService(MessageService.class).notifyChanged(new ArrayList<Message>(messages));
        }
    }

    private static void changed(MessageImpl message) {
        List<Message> list = new ArrayList<>();
        list.add(message);
        changed(list);
    }

    private static List<MessageImpl> find(String cid, List<Long> mids) {
        List<MessageImpl> list = new ArrayList<>();
        ConversationImpl c = conversation(cid);
        if (c != null && mids != null) {
            for (MessageImpl m : c.messages()) {
                if (mids.contains(m.messageId())) {
                    list.add(m);
                }
            }
        }
        return list;
    }

    public MessageImpl getMessage(String cid, Long mid) {
        if (mid == null) {
            return null;
        }
        List<Long> ids = new ArrayList<>();
        ids.add(mid);
        List<MessageImpl> found = find(cid, ids);
        return found.isEmpty() ? null : found.get(0);
    }

    /** The message that the sender sent with the local id uuid. */
    public MessageImpl getMessageByUuid(String cid, long senderId, String uuid) {
        ConversationImpl c = conversation(cid);
        if (c != null && uuid != null) {
            for (MessageImpl m : c.messages()) {
                if (m.senderId() == senderId && uuid.equals(m.localId())) {
                    return m;
                }
            }
        }
        return null;
    }

    /** Drops the conversation's messages (up to modifyTime; all when it is 0 or less). */
    public void clearMessages(String cid, long modifyTime) {
        ConversationImpl c = conversation(cid);
        if (c == null) {
            return;
        }
        List<MessageImpl> dropped = new ArrayList<>();
        for (MessageImpl m : c.messages()) {
            if (modifyTime <= 0 || m.createdAt() <= modifyTime) {
                m.mStatus = Message.MessageStatus.DELETED;
                dropped.add(m);
            }
        }
        c.clearMessages(dropped);
    }

    public void removeConversation(String cid) {
        clearMessages(cid, 0);
    }

    public void deleteMessages(String cid, List<Long> mids) {
        List<MessageImpl> list = find(cid, mids);
        for (MessageImpl m : list) {
            m.mStatus = Message.MessageStatus.DELETED;
        }
        if (!list.isEmpty()) {
            IMEngine.getIMService(MessageService.class).notifyRemoved(new ArrayList<Message>(list));
        }
    }

    public void recall(String cid, List<Long> mids) {
        List<MessageImpl> list = find(cid, mids);
        for (MessageImpl m : list) {
            m.mRecallStatus = 1;
        }
        changed(list);
    }

    public void shield(String cid, List<Long> mids) {
        List<MessageImpl> list = find(cid, mids);
        for (MessageImpl m : list) {
            m.mShieldStatus = 1;
        }
        changed(list);
    }

    /** The user read these messages (on another device). */
    public void markReceiverRead(String cid, List<Long> mids) {
        List<MessageImpl> list = find(cid, mids);
        for (MessageImpl m : list) {
            m.markRead();
        }
        changed(list);
    }

    public void markViewed(String cid, List<Long> mids) {
        List<MessageImpl> list = find(cid, mids);
        for (MessageImpl m : list) {
            m.mViewStatus = MessageImpl.ViewStatus.VIEW;
        }
        changed(list);
    }

    public void updateAtMeStatus(String cid, Long mid, List<AtMeStatusObject> statuses) {
        MessageImpl m = getMessage(cid, mid);
        if (m != null) {
            m.mAtMeStatus = statuses == null ? new ArrayList<AtMeStatusObject>() : statuses;
            changed(m);
        }
    }

    public void updateContent(String cid, MessageImpl message, MessageContent content, boolean notify) {
        if (message != null) {
            message.updateMessageContent(content, true, notify);
        }
    }

    public void updateExtension(String cid, MessageImpl message, Map<String, String> extension) {
        if (message != null && extension != null) {
            message.mExtension.putAll(extension);
            changed(message);
        }
    }

    public void updatePrivateExtension(String cid, MessageImpl message, Map<String, String> extension) {
        if (message != null && extension != null) {
            message.mPrivateExtension.putAll(extension);
            changed(message);
        }
    }

    public void updatePrivateTag(String cid, MessageImpl message, int tag) {
        if (message != null) {
            message.mPrivateTag = tag;
            changed(message);
        }
    }

    public void updatePrivateTagAndExtension(String cid, MessageImpl message, int tag, Map<String, String> extension) {
        if (message != null) {
            message.mPrivateTag = tag;
            if (extension != null) {
                message.mPrivateExtension.putAll(extension);
            }
            changed(message);
        }
    }

    /** Sets the server's unread count of a sent message; false for no message. */
    public boolean updateUnreadCount(String cid, MessageImpl message, int unread, int total) {
        if (message == null) {
            return false;
        }
        message.setUnreadCount(unread);
        changed(message);
        return true;
    }

    public boolean updateUnreadCountAfterUuid(String cid, MessageImpl message, int unread, int total) {
        return updateUnreadCount(cid, message, unread, total);
    }
}
