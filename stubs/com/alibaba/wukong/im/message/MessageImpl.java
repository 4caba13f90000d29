// Stand-in for the IM SDK's MessageImpl: a message kept in memory in its conversation.
package com.alibaba.wukong.im.message;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.im.AtMeStatusObject;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;
import com.alibaba.wukong.im.MessageReceiver;
import com.alibaba.wukong.im.MessageService;
import com.alibaba.wukong.im.Member;
import com.alibaba.wukong.im.XPNInfo;
import com.alibaba.wukong.im.conversation.ConversationImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class MessageImpl implements Message {
    public enum ViewStatus {
        UNVIEW(0), VIEW(1);

        private final int mValue;

        ViewStatus(int value) {
            mValue = value;
        }

        public int typeValue() {
            return mValue;
        }
    }

    private static long sIds;

    public long mMid;
    public String mLocalId = UUID.randomUUID().toString();
    public Conversation mConversation;
    public long mSenderId;
    public long mCreatedAt;
    public long mTag;
    public MessageContent mContent;
    public MessageStatus mStatus = MessageStatus.OFFLINE;
    public MessageType mMessageType = MessageType.NORMAL;
    public CreatorType mCreatorType = CreatorType.USER;
    public int mRecallStatus;
    public int mShieldStatus;
    public int mPrivateTag;
    public ViewStatus mViewStatus = ViewStatus.UNVIEW;
    public int mPriority;
    public XPNInfo mXpnInfo;
    public long mThirdPartyId;
    public String mThirdPartyData;
    public Map<Long, String> mAtOpenIds = new HashMap<>();
    public Map<String, String> mExtension = new HashMap<>();
    public Map<String, String> mPrivateExtension = new HashMap<>();
    private final Map<String, String> mLocalExtras = new HashMap<>();
    private transient Map<String, String> mMemoryCache;
    private int mUnreadFromServer = -1;
    public List<AtMeStatusObject> mAtMeStatus = new ArrayList<>();
    private final Set<Long> mReaders = new HashSet<>();

    public MessageImpl() {
    }

    public MessageImpl(MessageContent content) {
        mContent = content;
    }

    @Override
    public long messageId() {
        return mMid;
    }

    @Override
    public String localId() {
        return mLocalId;
    }

    @Override
    public Conversation conversation() {
        return mConversation;
    }

    @Override
    public long senderId() {
        return mSenderId;
    }

    @Override
    public long createdAt() {
        return mCreatedAt;
    }

    @Override
    public long tag() {
        return mTag;
    }

    @Override
    public MessageContent messageContent() {
        return mContent;
    }

    @Override
    public boolean updateMessageContent(MessageContent content, boolean saveLocal, boolean notify) {
        if (content == null) {
            return false;
        }
        mContent = content;
        if (notify) {
            changed();
        }
        return true;
    }

    @Override
    public MessageStatus status() {
        return mStatus;
    }

    @Override
    public MessageType messageType() {
        return mMessageType;
    }

    @Override
    public CreatorType creatorType() {
        return mCreatorType;
    }

    /** Nothing here is encrypted on this machine, so every message reads as decrypted. */
    @Override
    public boolean isDecrypted() {
        return true;
    }

    @Override
    public int recallStatus() {
        return mRecallStatus;
    }

    @Override
    public int shieldStatus() {
        return mShieldStatus;
    }

    @Override
    public Map<Long, String> atOpenIds() {
        return mAtOpenIds;
    }

    @Override
    public boolean isAt() {
        return mAtOpenIds != null && mAtOpenIds.containsKey(AuthService.getInstance().getOpenId());
    }

    @Override
    public boolean isAtAll() {
        return mAtOpenIds != null && mAtOpenIds.containsKey(0L);
    }

    @Override
    public String extension(String key) {
        return mExtension.get(key);
    }

    @Override
    public Map<String, String> extension() {
        return mExtension;
    }

    @Override
    public String privateExtension(String key) {
        return mPrivateExtension.get(key);
    }

    @Override
    public Map<String, String> localExtras() {
        return mLocalExtras;
    }

    @Override
    public void updateLocalExtension(String key, String value) {
        mLocalExtras.put(key, value);
    }

    @Override
    public void updateLocalExtras(Map<String, String> extras) {
        mLocalExtras.clear();
        if (extras != null) {
            mLocalExtras.putAll(extras);
        }
    }

    @Override
    public void updateLocalExtrasByKeys(Map<String, String> extras) {
        if (extras != null) {
            mLocalExtras.putAll(extras);
        }
    }

    @Override
    public synchronized void putMemoryCache(String key, String value) {
        if (mMemoryCache == null) {
            mMemoryCache = new HashMap<>();
        }
        mMemoryCache.put(key, value);
    }

    @Override
    public synchronized String getMemoryCache(String key) {
        return mMemoryCache == null ? null : mMemoryCache.get(key);
    }

    /** Read by the signed-in user: their own message, or one they read. */
    @Override
    public boolean isRead() {
        long me = AuthService.getInstance().getOpenId();
        synchronized (mReaders) {
            return mSenderId == me || mReaders.contains(me);
        }
    }

    @Override
    public boolean iHaveRead() {
        return isRead();
    }

    @Override
    public void read() {
        if (!isRead()) {
            markRead();
            if (mConversation instanceof ConversationImpl) {
                IMEngine.getIMService(com.alibaba.wukong.im.ConversationService.class)
                        .notifyChanged("unread", (ConversationImpl) mConversation);
            }
            changed();
        }
    }

    /** Marks the message read by the signed-in user and counts them among its readers. */
    public void markRead() {
        synchronized (mReaders) {
            mReaders.add(AuthService.getInstance().getOpenId());
        }
    }

    /** How many members other than the sender have not read the message. */
    @Override
    public int unReadCount() {
        if (mUnreadFromServer >= 0) {
            return mUnreadFromServer;
        }
        if (!(mConversation instanceof ConversationImpl)) {
            return 0;
        }
        int n = 0;
        for (MessageReceiver r : receivers()) {
            if (r.readStatus() != ReadStatus.READ) {
                n++;
            }
        }
        return n;
    }

    private List<MessageReceiver> receivers() {
        List<MessageReceiver> list = new ArrayList<>();
        if (mConversation instanceof ConversationImpl) {
            for (Member m : ((ConversationImpl) mConversation).members()) {
                long id = m.user().openId();
                if (id != mSenderId) {
                    boolean read;
                    synchronized (mReaders) {
                        read = mReaders.contains(id);
                    }
                    list.add(new MessageReceiver(m.user(), read ? ReadStatus.READ : ReadStatus.UNREAD));
                }
            }
        }
        return list;
    }

    /** The unread count that the server reports for a sent message (it wins over the count kept here). */
    public void setUnreadCount(int unread) {
        mUnreadFromServer = unread;
    }

    /** The receivers of the message and whether each read it. */
    @Override
    public void messageReceivers(Callback<List<MessageReceiver>> callback) {
        if (callback != null) {
            callback.onSuccess(receivers());
        }
    }

    @Override
    public void sendTo(Conversation conversation, Callback<Message> callback) {
        send(conversation, callback, true);
    }

    /** Sends the message through without keeping it in the conversation. */
    @Override
    public void passSendTo(Conversation conversation, Callback<Message> callback) {
        send(conversation, callback, false);
    }

    /** Keeps the message in the conversation on this machine only, as the user's own. */
    @Override
    public void sendToLocal(Conversation conversation, Callback<Message> callback) {
        send(conversation, callback, true);
    }

    private void send(Conversation conversation, Callback<Message> callback, boolean store) {
        AuthService auth = AuthService.getInstance();
        if (!auth.isLogin()) {
            if (callback != null) {
                callback.onException("NOT_LOGIN", "not signed in");
            }
            return;
        }
        ConversationImpl target = conversation == null ? null
                : IMEngine.getIMService(com.alibaba.wukong.im.ConversationService.class).find(conversation.conversationId());
        if (target == null) {
            if (callback != null) {
                callback.onException("NOT_FOUND", "no conversation " + (conversation == null ? null : conversation.conversationId()));
            }
            return;
        }
        if (mContent == null) {
            if (callback != null) {
                callback.onException("INVALID", "message has no content");
            }
            return;
        }
        synchronized (MessageImpl.class) {
            mMid = ++sIds;
        }
        mConversation = target;
        mSenderId = auth.getOpenId();
        mCreatedAt = System.currentTimeMillis();
        mStatus = MessageStatus.SENT;
        if (store) {
            target.addMessage(this);
        }
        List<Message> added = new ArrayList<>();
        added.add(this);
        IMEngine.getIMService(MessageService.class).notifyAdded(added);
        if (callback != null) {
            callback.onSuccess(this);
        }
    }

    private void changed() {
        List<Message> list = new ArrayList<>();
        list.add(this);
        IMEngine.getIMService(MessageService.class).notifyChanged(list);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MessageImpl && mLocalId.equals(((MessageImpl) o).mLocalId);
    }

    @Override
    public int hashCode() {
        return mLocalId.hashCode();
    }
}
