// Stand-in for the IM SDK's ConversationImpl: a conversation kept in memory with its members and messages.
package com.alibaba.wukong.im.conversation;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Member;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageService;
import com.alibaba.wukong.im.User;
import com.alibaba.wukong.im.message.MessageImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ConversationImpl implements Conversation {
    private static long sGroupIds;

    private String mCid;
    private int mType;
    private String mTitle;
    private String mIcon;
    private long mTag;
    private long mOwnerId;
    private long mGroupId;
    private boolean mSearchable;
    private boolean mNotification = true;
    private boolean mOnlyOwnerModifiable;
    private long mTop;
    private long mCategoryId;
    private int mAtAllType;
    private boolean mAtMe;
    private ConversationStatus mStatus = ConversationStatus.NORMAL;
    private String mDraft;
    private final Map<String, String> mExtension = new HashMap<>();
    private final Map<String, String> mPrivateExtension = new HashMap<>();
    private final Map<String, String> mLocalExtras = new HashMap<>();
    private final Map<Long, Member> mMembers = new LinkedHashMap<>();
    private final List<MessageImpl> mMessages = new ArrayList<>();
    private final long mCreatedAt = System.currentTimeMillis();

    public ConversationImpl() {
    }

    public ConversationImpl(String cid, int type, String title, String icon, long tag, long ownerId) {
        mCid = cid;
        mType = type;
        mTitle = title;
        mIcon = icon;
        mTag = tag;
        mOwnerId = ownerId;
    }

    /** True for a null conversation or one that is not a plain one of the user (the SDK's parent entries). */
    public static boolean isAbsentOrParent(ConversationImpl conversation) {
        return conversation == null || conversation.mCid == null;
    }

    public static boolean isHide(ConversationImpl conversation) {
        return conversation != null && conversation.mStatus == ConversationStatus.HIDE;
    }

    /** Kept on this machine only, with nothing from a server: a conversation with no message yet. */
    public static boolean isLocalUnsynced(ConversationImpl conversation) {
        return conversation != null && conversation.latestMessage() == null;
    }

    public boolean isBurn() {
        return "1".equals(mExtension.get("burn"));
    }

    private ConversationService service() {
        return IMEngine.getIMService(ConversationService.class);
    }

    private void changed(String what) {
        service().notifyChanged(what, this);
    }

    @Override
    public String conversationId() {
        return mCid;
    }

    @Override
    public void setCid(String cid) {
        mCid = cid;
    }

    @Override
    public int type() {
        return mType;
    }

    @Override
    public long tag() {
        return mTag;
    }

    @Override
    public String title() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
        changed("title");
    }

    @Override
    public String groupIcon() {
        return mIcon;
    }

    @Override
    public long groupId() {
        return mGroupId;
    }

    @Override
    public boolean groupIdSearchable() {
        return mSearchable;
    }

    @Override
    public synchronized int totalMembers() {
        return mMembers.size();
    }

    public synchronized List<Member> members() {
        return new ArrayList<>(mMembers.values());
    }

    public synchronized void addMember(long openId, Member.RoleType role) {
        if (!mMembers.containsKey(openId)) {
            mMembers.put(openId, new Member(new User(openId), role));
        }
    }

    /** Drops the member openId; false when there was none. */
    public synchronized boolean removeMember(long openId) {
        return mMembers.remove(openId) != null;
    }

    @Override
    public int unreadMessageCount() {
        long me = AuthService.getInstance().getOpenId();
        int n = 0;
        synchronized (this) {
            for (MessageImpl m : mMessages) {
                if (m.senderId() != me && !m.iHaveRead() && m.recallStatus() == 0) {
                    n++;
                }
            }
        }
        return n;
    }

    @Override
    public void resetUnreadCount() {
        long me = AuthService.getInstance().getOpenId();
        List<Message> read = new ArrayList<>();
        synchronized (this) {
            for (MessageImpl m : mMessages) {
                if (m.senderId() != me && !m.iHaveRead()) {
                    read.add(m);
                }
            }
        }
        for (Message m : read) {
            ((MessageImpl) m).markRead();
        }
        mAtMe = false;
        if (!read.isEmpty()) {
            changed("unread");
            IMEngine.getIMService(MessageService.class).notifyChanged(read);
        }
    }

    @Override
    public boolean hasUnreadAtMeMessage() {
        return mAtMe;
    }

    @Override
    public void updateAtMeStatus(boolean atMe) {
        mAtMe = atMe;
    }

    @Override
    public boolean isNotificationEnabled() {
        return mNotification;
    }

    @Override
    public void updateNotification(boolean enabled, Callback<Void> callback) {
        mNotification = enabled;
        changed("notification");
        if (callback != null) {
            callback.onSuccess(null);
        }
    }

    @Override
    public long getTop() {
        return mTop;
    }

    @Override
    public void stayOnTop(boolean top, Callback<Long> callback) {
        mTop = top ? System.currentTimeMillis() : 0;
        changed("top");
        if (callback != null) {
            callback.onSuccess(mTop);
        }
    }

    @Override
    public void setTop(boolean top, Callback<Long> callback) {
        stayOnTop(top, callback);
    }

    /** When the conversation last changed (its creation or its latest message). */
    @Override
    public long getLastModify() {
        Message latest = latestMessage();
        return latest == null ? mCreatedAt : Math.max(mCreatedAt, latest.createdAt());
    }

    /** Whether the group keeps the user from speaking; nothing here mutes anyone. */
    @Override
    public boolean isUserBanWords() {
        return false;
    }

    @Override
    public void getMembers(Callback<List<Member>> callback) {
        if (callback != null) {
            callback.onSuccess(members());
        }
    }

    @Override
    public long getOwnerId() {
        return mOwnerId;
    }

    /** The other user of a single chat (its id is "uid:uid"), else 0. */
    @Override
    public long getPeerId() {
        if (mType != TYPE_SINGLE || mCid == null) {
            return 0;
        }
        String[] uids = mCid.split(":");
        if (uids.length != 2) {
            return 0;
        }
        try {
            long a = Long.parseLong(uids[0]);
            return a == AuthService.getInstance().getOpenId() ? Long.parseLong(uids[1]) : a;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public boolean getOnlyOwnerModifiable() {
        return mOnlyOwnerModifiable;
    }

    @Override
    public long getCategoryId() {
        return mCategoryId;
    }

    public void setCategoryId(long categoryId) {
        mCategoryId = categoryId;
    }

    @Override
    public ConversationStatus status() {
        return mStatus;
    }

    public void setStatus(ConversationStatus status) {
        mStatus = status;
        changed("status");
    }

    @Override
    public String extension(String key) {
        return mExtension.get(key);
    }

    @Override
    public Map<String, String> extension() {
        return mExtension;
    }

    public void updateExtension(Map<String, String> extension) {
        if (extension != null) {
            mExtension.putAll(extension);
        }
        changed("extension");
    }

    @Override
    public String privateExtension(String key) {
        return mPrivateExtension.get(key);
    }

    public Map<String, String> privateExtension() {
        return mPrivateExtension;
    }

    @Override
    public Map<String, String> localExtras() {
        return mLocalExtras;
    }

    @Override
    public void updateLocalExtras(Map<String, String> extras) {
        if (extras != null) {
            mLocalExtras.putAll(extras);
        }
    }

    @Override
    public String draftMessage() {
        return mDraft;
    }

    /** The unsent text of the chat (the app's draft store hands it in, null when it goes); tells the listeners. */
    public void updateDraftMessage(String draft) {
        mDraft = draft;
        changed("draft");
    }

    @Override
    public synchronized Message latestMessage() {
        for (int i = mMessages.size() - 1; i >= 0; i--) {
            if (mMessages.get(i).status() != Message.MessageStatus.DELETED) {
                return mMessages.get(i);
            }
        }
        return null;
    }

    /** The conversation's messages, oldest first, deleted ones left out. */
    public synchronized List<MessageImpl> messages() {
        List<MessageImpl> list = new ArrayList<>();
        for (MessageImpl m : mMessages) {
            if (m.status() != Message.MessageStatus.DELETED) {
                list.add(m);
            }
        }
        return list;
    }

    /** Stores a message of this conversation and tells the listeners. */
    public void addMessage(MessageImpl message) {
        synchronized (this) {
            mMessages.add(message);
        }
        if (mStatus == ConversationStatus.HIDE) {
            mStatus = ConversationStatus.NORMAL;
        }
        changed("latest");
        if (message.senderId() != AuthService.getInstance().getOpenId()) {
            changed("unread");
        }
    }

    /** Drops the messages (a cleared chat history). */
    public void clearMessages(List<MessageImpl> messages) {
        synchronized (this) {
            mMessages.removeAll(messages);
        }
        changed("clear");
    }

    @Override
    public MessageService messageService() {
        MessageService service = IMEngine.getIMService(MessageService.class);
        return service.of(this);
    }

    @Override
    public void getMessage(long messageId, Callback<Message> callback) {
        MessageImpl found = null;
        synchronized (this) {
            for (MessageImpl m : mMessages) {
                if (m.messageId() == messageId) {
                    found = m;
                }
            }
        }
        if (callback == null) {
            return;
        }
        if (found == null) {
            callback.onException("NOT_FOUND", "no message " + messageId + " in " + mCid);
        } else {
            callback.onSuccess(found);
        }
    }

    @Override
    public void remove() {
        service().remove(this);
    }

    @Override
    public void forceRemoveFromLocal(Callback<Void> callback) {
        service().remove(this);
        if (callback != null) {
            callback.onSuccess(null);
        }
    }

    @Override
    public void updateToVisible() {
        if (mStatus == ConversationStatus.HIDE) {
            setStatus(ConversationStatus.NORMAL);
        }
    }

    /** The settings come with the conversation here, so there is nothing to fetch. */
    @Override
    public void checkUpdateConfigInfo() {
    }

    @Override
    public void genGroupId(Callback<Long> callback) {
        if (mType != TYPE_GROUP) {
            if (callback != null) {
                callback.onException("INVALID", "not a group");
            }
            return;
        }
        synchronized (ConversationImpl.class) {
            if (mGroupId == 0) {
                mGroupId = 10000000L + (++sGroupIds);
            }
        }
        if (callback != null) {
            callback.onSuccess(mGroupId);
        }
    }

    @Override
    public void updateSearchable(Callback<Boolean> callback, boolean searchable, boolean notify) {
        mSearchable = searchable;
        if (notify) {
            changed("extension");
        }
        if (callback != null) {
            callback.onSuccess(searchable);
        }
    }

    @Override
    public void updateAtAllType(int type, Callback<Boolean> callback) {
        mAtAllType = type;
        if (callback != null) {
            callback.onSuccess(true);
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ConversationImpl && mCid != null && mCid.equals(((ConversationImpl) o).mCid);
    }

    @Override
    public int hashCode() {
        return mCid == null ? 0 : mCid.hashCode();
    }
}
