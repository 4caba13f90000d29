// Stand-in for the IM SDK's ConversationService: the signed-in user's conversations, kept in memory.
package com.alibaba.wukong.im;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.idl.im.models.FetchJoinGroupValidationModel;
import com.alibaba.wukong.im.conversation.ConversationImpl;
import com.alibaba.wukong.im.message.MessageImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class ConversationService {
    private final Map<String, ConversationImpl> mConversations = new LinkedHashMap<>();
    private final List<ConversationChangeListener> mChangeListeners = new CopyOnWriteArrayList<>();
    private final List<ConversationListener> mListeners = new CopyOnWriteArrayList<>();
    private final List<FetchJoinGroupValidationModel> mJoinRequests = new ArrayList<>();
    private long mGroups;
    private long mJoinIds;

    /** The conversation with the id, or null. */
    public synchronized ConversationImpl find(String cid) {
        return cid == null ? null : mConversations.get(cid);
    }

    /**
     * The conversation with the id; a single chat of the signed-in user (id "uid:uid", smaller id
     * first) exists between any two users, so it is made on first use.
     */
    private ConversationImpl obtain(String cid) {
        ConversationImpl c = find(cid);
        long me = AuthService.getInstance().getOpenId();
        if (c != null || cid == null || me <= 0) {
            return c;
        }
        String[] ids = cid.split(":");
        if (ids.length != 2) {
            return null;
        }
        long a;
        long b;
        try {
            a = Long.parseLong(ids[0]);
            b = Long.parseLong(ids[1]);
        } catch (NumberFormatException e) {
            return null;
        }
        if (a >= b || (a != me && b != me)) {
            return null;
        }
        boolean made = false;
        synchronized (this) {
            c = mConversations.get(cid);
            if (c == null) {
                c = new ConversationImpl(cid, Conversation.TYPE_SINGLE, null, null, 0, 0);
                c.addMember(a, Member.RoleType.MEMBER);
                c.addMember(b, Member.RoleType.MEMBER);
                mConversations.put(cid, c);
                made = true;
            }
        }
        if (made) {
            added(c);
        }
        return c;
    }

    /**
     * The conversation that synced messages go to: a single chat as obtain makes it, else a group
     * of that id that is made (the server knows it; its details come later). Null for no id or
     * nobody signed in.
     */
    public ConversationImpl obtainForSync(String cid) {
        ConversationImpl c = obtain(cid);
        if (c != null || cid == null || !AuthService.getInstance().isLogin() || cid.split(":").length == 2) {
            return c;
        }
        boolean made = false;
        synchronized (this) {
            c = mConversations.get(cid);
            if (c == null) {
                c = new ConversationImpl(cid, Conversation.TYPE_GROUP, null, null, 0, 0);
                c.addMember(AuthService.getInstance().getOpenId(), Member.RoleType.MEMBER);
                mConversations.put(cid, c);
                made = true;
            }
        }
        if (made) {
            added(c);
        }
        return c;
    }

    public void getConversation(Callback<Conversation> callback, String cid) {
        if (callback == null) {
            return;
        }
        if (!AuthService.getInstance().isLogin()) {
            callback.onException("NOT_LOGIN", "not signed in");
            return;
        }
        ConversationImpl c = obtain(cid);
        if (c == null) {
            callback.onException("NOT_FOUND", "no conversation " + cid);
        } else {
            callback.onSuccess(c);
        }
    }

    /** The conversations of the ids that exist, in the ids' order. */
    @SuppressWarnings("unchecked")
    public <T extends Conversation> void getConversations(Callback<List<T>> callback, List<String> cids) {
        if (callback == null) {
            return;
        }
        List<T> list = new ArrayList<>();
        if (cids != null) {
            for (String cid : cids) {
                ConversationImpl c = obtain(cid);
                if (c != null) {
                    list.add((T) c);
                }
            }
        }
        callback.onSuccess(list);
    }

    /**
     * The conversations whose type is in the mask typeMask (1 single, 2 group), those on top
     * first, then the latest active first; at most count of them (all when count is 0 or less).
     */
    public void listConversations(Callback<List<Conversation>> callback, int count, int typeMask) {
        List<ConversationImpl> all;
        synchronized (this) {
            all = new ArrayList<>(mConversations.values());
        }
        List<Conversation> list = new ArrayList<>();
        for (ConversationImpl c : all) {
            if ((c.type() & typeMask) != 0 && c.status() == Conversation.ConversationStatus.NORMAL) {
                list.add(c);
            }
        }
        Collections.sort(list, new Comparator<Conversation>() {
            @Override
            public int compare(Conversation a, Conversation b) {
                if (a.getTop() != b.getTop()) {
                    return a.getTop() > b.getTop() ? -1 : 1;
                }
                long ta = lastActive(a);
                long tb = lastActive(b);
                return ta == tb ? 0 : (ta > tb ? -1 : 1);
            }
        });
        if (count > 0 && list.size() > count) {
            list = new ArrayList<>(list.subList(0, count));
        }
        if (callback != null) {
            callback.onSuccess(list);
        }
    }

    private static long lastActive(Conversation c) {
        Message m = c.latestMessage();
        return m == null ? 0 : m.createdAt();
    }

    /**
     * Creates a conversation of the signed-in user with the members openIds: a single chat
     * (type 1, id "uid:uid", one other member, the existing one if there is one) or a group
     * (type 2, the user its owner). The first message, if any, is sent into it.
     */
    /** A conversation with one other user, untagged and with no extension (see below). */
    public void createConversation(Callback<Conversation> callback, String title, String icon, Message message,
                                   int type, Long openId) {
        createConversation(callback, title, icon, message, type, 0L, null, openId);
    }

    public void createConversation(Callback<Conversation> callback, String title, String icon, Message message,
                                   int type, long tag, Map<String, String> extension, Long... openIds) {
        AuthService auth = AuthService.getInstance();
        if (!auth.isLogin()) {
            if (callback != null) {
                callback.onException("NOT_LOGIN", "not signed in");
            }
            return;
        }
        long me = auth.getOpenId();
        List<Long> others = new ArrayList<>();
        if (openIds != null) {
            for (Long id : openIds) {
                if (id != null && id != me && !others.contains(id)) {
                    others.add(id);
                }
            }
        }
        ConversationImpl c;
        boolean isNew = true;
        synchronized (this) {
            if (type == Conversation.TYPE_SINGLE) {
                if (others.size() != 1) {
                    c = null;
                } else {
                    long peer = others.get(0);
                    // A secret chat (tag 4) is a chat of its own beside the plain one: its "uid:uid"
                    // id names the two users the other way round.
                    String cid = tag == 4L ? Math.max(me, peer) + ":" + Math.min(me, peer)
                            : Math.min(me, peer) + ":" + Math.max(me, peer);
                    c = mConversations.get(cid);
                    isNew = c == null;
                    if (isNew) {
                        c = new ConversationImpl(cid, type, title, icon, tag, 0);
                        c.addMember(me, Member.RoleType.MEMBER);
                        c.addMember(peer, Member.RoleType.MEMBER);
                        mConversations.put(cid, c);
                    }
                }
            } else if (type == Conversation.TYPE_GROUP || type == 3) {
                // Type 3 (a shop member's chat with the staff) keeps its members like a group.
                String cid = "g" + me + "_" + (++mGroups);
                c = new ConversationImpl(cid, type, title, icon, tag, me);
                c.addMember(me, Member.RoleType.MASTER);
                for (Long id : others) {
                    c.addMember(id, Member.RoleType.MEMBER);
                }
                mConversations.put(cid, c);
            } else {
                c = null;
            }
        }
        if (c == null) {
            if (callback != null) {
                callback.onException("INVALID_PARAM", "type " + type + " with " + others.size() + " members");
            }
            return;
        }
        if (extension != null) {
            c.extension().putAll(extension);
        }
        if (isNew) {
            added(c);
        }
        if (message instanceof MessageImpl) {
            message.sendTo(c, null);
        }
        if (callback != null) {
            callback.onSuccess(c);
        }
    }

    /** The user's group conversations, at most count of them (all when count is 0 or less). */
    public void listLocalGroupConversations(Callback<List<Conversation>> callback, int count) {
        listConversations(callback, count, Conversation.TYPE_GROUP);
    }

    /** The signed-in user asks to join the group cid; its owner sees the request in listJoinGroupValidation. */
    public void applyJoinGroup(String cid, String remark, long inviterId, int origin, String qrcodeKey, Callback<Void> callback) {
        ConversationImpl c = find(cid);
        String error = !AuthService.getInstance().isLogin() ? "not signed in"
                : c == null || c.type() != Conversation.TYPE_GROUP ? "no group " + cid : null;
        if (error != null) {
            if (callback != null) {
                callback.onException("INVALID_PARAM", error);
            }
            return;
        }
        FetchJoinGroupValidationModel request = new FetchJoinGroupValidationModel();
        request.conversationId = cid;
        synchronized (mJoinRequests) {
            request.applyId = ++mJoinIds;
            request.createdAt = System.currentTimeMillis();
            mJoinRequests.add(request);
        }
        if (callback != null) {
            callback.onSuccess(null);
        }
    }

    /** The requests to join the user's groups made before cursorTime, newest first, at most pageSize. */
    public void listJoinGroupValidation(long cursorTime, int pageSize, Callback<List<FetchJoinGroupValidationModel>> callback) {
        List<FetchJoinGroupValidationModel> list = new ArrayList<>();
        synchronized (mJoinRequests) {
            for (int i = mJoinRequests.size() - 1; i >= 0 && (pageSize <= 0 || list.size() < pageSize); i--) {
                FetchJoinGroupValidationModel r = mJoinRequests.get(i);
                if (r.createdAt < cursorTime && ownsGroup(r.conversationId)) {
                    list.add(r);
                }
            }
        }
        if (callback != null) {
            callback.onSuccess(list);
        }
    }

    /** Drops the requests to join the user's groups made up to createdAt. */
    public void cleanJoinGroupValidationByOwner(long createdAt, Callback<Void> callback) {
        synchronized (mJoinRequests) {
            for (int i = mJoinRequests.size() - 1; i >= 0; i--) {
                FetchJoinGroupValidationModel r = mJoinRequests.get(i);
                if (r.createdAt <= createdAt && ownsGroup(r.conversationId)) {
                    mJoinRequests.remove(i);
                }
            }
        }
        if (callback != null) {
            callback.onSuccess(null);
        }
    }

    private boolean ownsGroup(String cid) {
        ConversationImpl c = find(cid);
        return c != null && c.getOwnerId() == AuthService.getInstance().getOpenId();
    }

    private void added(ConversationImpl conversation) {
        final List<Conversation> list = new ArrayList<>();
        list.add(conversation);
        MessageService.onMainThread(new Runnable() {
            @Override
            public void run() {
                for (ConversationListener l : mListeners) {
                    l.onAdded(list);
                }
            }
        });
    }

    /** The members of the conversation, from offset, at most count (all when count is 0 or less). */
    public void listMembers(Callback<List<Member>> callback, String cid, int offset, int count) {
        if (callback == null) {
            return;
        }
        ConversationImpl c = find(cid);
        if (c == null) {
            callback.onException("NOT_FOUND", "no conversation " + cid);
            return;
        }
        List<Member> members = c.members();
        int from = Math.max(0, Math.min(offset, members.size()));
        int to = count > 0 ? Math.min(members.size(), from + count) : members.size();
        callback.onSuccess(new ArrayList<>(members.subList(from, to)));
    }

    /**
     * Removes the members openIds from the group cid, for a signed-in member of it (never its owner); the
     * message, if any, is sent into it once someone was removed. Hands back the ids removed.
     */
    public void removeMembers(Callback<List<Long>> callback, String cid, Message message, List<Long> openIds) {
        AuthService auth = AuthService.getInstance();
        ConversationImpl c = find(cid);
        String error = !auth.isLogin() ? "NOT_LOGIN" : c == null ? "NOT_FOUND"
                : c.type() == Conversation.TYPE_SINGLE ? "INVALID_PARAM" : null;
        if (error == null) {
            boolean member = false;
            for (Member m : c.members()) {
                member |= m.user().openId() == auth.getOpenId();
            }
            error = member ? null : "NO_PERMISSION";
        }
        if (error != null) {
            if (callback != null) {
                callback.onException(error, "can't remove members of " + cid);
            }
            return;
        }
        List<Long> removed = new ArrayList<>();
        if (openIds != null) {
            for (Long id : openIds) {
                if (id != null && id != c.getOwnerId() && c.removeMember(id)) {
                    removed.add(id);
                }
            }
        }
        if (!removed.isEmpty() && message instanceof MessageImpl) {
            message.sendTo(c, null);
        }
        if (callback != null) {
            callback.onSuccess(removed);
        }
    }

    /** Removes the conversation from the user's list. */
    public void remove(ConversationImpl conversation) {
        synchronized (this) {
            if (mConversations.remove(conversation.conversationId()) == null) {
                return;
            }
        }
        final List<Conversation> removed = new ArrayList<>();
        removed.add(conversation);
        MessageService.onMainThread(new Runnable() {
            @Override
            public void run() {
                for (ConversationListener l : mListeners) {
                    l.onRemoved(removed);
                }
            }
        });
    }

    /** Drops every conversation (sign-out). */
    public void clear() {
        List<Conversation> removed;
        synchronized (this) {
            removed = new ArrayList<Conversation>(mConversations.values());
            mConversations.clear();
            synchronized (mJoinRequests) {
                mJoinRequests.clear();
            }
        }
        if (!removed.isEmpty()) {
            for (ConversationListener l : mListeners) {
                l.onRemoved(removed);
            }
        }
    }

    /** Tells the change listeners what changed in the conversation. */
    public void notifyChanged(final String what, ConversationImpl conversation) {
        final List<Conversation> list = new ArrayList<>();
        list.add(conversation);
        MessageService.onMainThread(new Runnable() {
            @Override
            public void run() {
                tellChanged(what, list);
            }
        });
    }

    private void tellChanged(String what, List<Conversation> list) {
        for (ConversationChangeListener l : mChangeListeners) {
            switch (what) {
                case "title":
                    l.onTitleChanged(list);
                    break;
                case "status":
                    l.onStatusChanged(list);
                    break;
                case "latest":
                    l.onLatestMessageChanged(list);
                    break;
                case "unread":
                    l.onUnreadCountChanged(list);
                    break;
                case "draft":
                    l.onDraftChanged(list);
                    break;
                case "tag":
                    l.onTagChanged(list);
                    break;
                case "notification":
                    l.onNotificationChanged(list);
                    break;
                case "top":
                    l.onTopChanged(list);
                    break;
                case "clear":
                    l.onClearMessage(list);
                    break;
                default:
                    l.onExtensionChanged(list);
                    break;
            }
        }
    }

    public void addConversationChangeListener(ConversationChangeListener listener) {
        if (listener != null && !mChangeListeners.contains(listener)) {
            mChangeListeners.add(listener);
        }
    }

    public void removeConversationChangeListener(ConversationChangeListener listener) {
        mChangeListeners.remove(listener);
    }

    public void addConversationListener(ConversationListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeConversationListener(ConversationListener listener) {
        mListeners.remove(listener);
    }
}
