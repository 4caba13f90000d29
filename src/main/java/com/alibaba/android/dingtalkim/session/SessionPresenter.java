/*
 * Keeps a list of display conversations in step with the IM conversation service. start registers
 * two listeners and loads every single and group chat. Listed or added conversations go through
 * showConversations, which merges them into the held list, filters and sorts them, and hands the
 * view a copy. Removals drop entries from the list, and each change event refetches only the
 * conversations it names. Every path reads and replaces the same conversations field, and stop
 * unregisters the listeners without clearing it.
 */
package com.alibaba.android.dingtalkim.session;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationChangeListener;
import com.alibaba.wukong.im.ConversationListener;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.ConversationComparator;
import unnamed.ConversationFetcher;

/**
 * The conversation list's presenter: loads the signed-in user's conversations from the IM service,
 * in the list's order (pinned, then the latest active), and keeps the view up to date as
 * conversations are added, removed or change (a new message, unread count, title, pin).
 */
public class SessionPresenter {
    /** What the list shows. */
    public interface View {
        void showConversations(List<DingtalkConversation> conversations);

        void showConversation(DingtalkConversation conversation);
    }

    /** Where a single chat's peer profile comes from. */
    public interface ProfileService {
        UserProfileObject getProfile(long uid);
    }

    final View view;
    final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The held display list, refilled wholesale by showConversations; being copy-on-write, a loop
     * over it walks a snapshot while entries are removed or the list is refilled.
     */
    final List<DingtalkConversation> conversations = new CopyOnWriteArrayList<>();
    /**
     * Looks a peer up in the contact cache only; the field is not final, so another ProfileService
     * can take its place.
     */
    ProfileService userProfileService = new ProfileService() {
        @Override
        public UserProfileObject getProfile(long uid) {
            return ContactInterface.getInstance().getCachedUserProfile(uid);
        }
    };
    IMInterface.ConversationFilter filter;
    /**
     * Keeps a repeated start from registering the listeners twice, and keeps stop from removing
     * listeners that were never added.
     */
    private boolean started;

    /**
     * Every kind of change (title, status, latest message, unread, draft, pin, notification) takes
     * the same path: the named conversations are fetched again one by one.
     */
    private final ConversationChangeListener changeListener = new ConversationChangeListener() {
        @Override
        public void onTitleChanged(List<Conversation> list) {
            refetch(list);
        }

        @Override
        public void onStatusChanged(List<Conversation> list) {
            refetch(list);
        }

        @Override
        public void onLatestMessageChanged(List<Conversation> list) {
            refetch(list);
        }

        @Override
        public void onUnreadCountChanged(List<Conversation> list) {
            refetch(list);
        }

        @Override
        public void onDraftChanged(List<Conversation> list) {
            refetch(list);
        }

        @Override
        public void onTopChanged(List<Conversation> list) {
            refetch(list);
        }

        @Override
        public void onNotificationChanged(List<Conversation> list) {
            refetch(list);
        }
    };

    private final ConversationListener conversationListener = new ConversationListener() {
        @Override
        public void onAdded(List<Conversation> list) {
            showConversations(list);
        }

        @Override
        public void onRemoved(List<Conversation> list) {
            removeConversations(list);
        }

        @Override
        public void onRefreshed(List<Conversation> list) {
            load();
        }
    };

    public SessionPresenter(View view) {
        this.view = view;
    }

    public void setConversationFilter(IMInterface.ConversationFilter filter) {
        this.filter = filter;
    }

    /** Starts following the IM service and loads the list. */
    public void start() {
        if (!started) {
            started = true;
            ConversationService service = IMEngine.getIMService(ConversationService.class);
            service.addConversationChangeListener(changeListener);
            service.addConversationListener(conversationListener);
        }
        // Runs on every call, so calling start while already started just reloads.
        load();
    }

    public void stop() {
        if (started) {
            started = false;
            ConversationService service = IMEngine.getIMService(ConversationService.class);
            service.removeConversationChangeListener(changeListener);
            service.removeConversationListener(conversationListener);
        }
    }

    /** Reloads every conversation of the user (single chats and groups). */
    public void load() {
        IMEngine.getIMService(ConversationService.class).listConversations(new Callback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> list) {
                // Clears first because showConversations keeps held entries that are missing from
                // its input; after the clear, the list ends up with exactly the listed
                // conversations.
                conversations.clear();
                showConversations(list);
            }

            @Override
            public void onException(String code, String reason) {
                // On failure the view is shown the held list as it stands, so a failed reload
                // leaves what was shown before.
                view.showConversations(new ArrayList<>(conversations));
            }

            @Override
            public void onProgress(List<Conversation> data, int progress) {
            }
        }, 0, Conversation.TYPE_SINGLE | Conversation.TYPE_GROUP);
    }

    /** Fetches each changed conversation again and shows it in its place. */
    void refetch(List<Conversation> changed) {
        if (changed == null) {
            return;
        }
        for (Conversation c : changed) {
            if (c != null) {
                // Each changed conversation is fetched by id on its own, and the result goes to a
                // SessionPresenter$22 built with this presenter.
                ConversationFetcher.fetch(c.conversationId(), new SessionPresenter$22(this));
            }
        }
    }

    /** Puts the conversations into the list (replacing the ones it holds) and shows the list in order. */
    public void showConversations(List<Conversation> list) {
        List<Conversation> shown = new ArrayList<>();
        if (list != null) {
            for (Conversation c : list) {
                // Null entries and conversations whose status is not NORMAL are dropped before
                // anything else.
                if (c != null && c.status() == Conversation.ConversationStatus.NORMAL) {
                    shown.add(c);
                }
            }
        }
        // The optional filter removes, in place, the incoming conversations its rule picks; held
        // conversations do not pass through this step.
        if (filter != null) {
            filter.filter(shown);
        }
        // Merge: held conversations whose id is not among the incoming ones stay, and incoming
        // ones replace held ones with the same id. E.g. held A, B and incoming B2, C give A, B2, C
        // before sorting.
        List<Conversation> all = new ArrayList<>();
        for (DingtalkConversation d : conversations) {
            if (d.mConversation != null && !contains(shown, d.mConversation.conversationId())) {
                all.add(d.mConversation);
            }
        }
        all.addAll(shown);
        Collections.sort(all, new ConversationComparator());
        List<DingtalkConversation> displays = new ArrayList<>();
        List<String> singles = new ArrayList<>();
        for (Conversation c : all) {
            DingtalkConversation display = DingtalkConversation.castToDisplay(c);
            displays.add(display);
            // Single chats whose display title came out empty are collected for the step that
            // follows the view update.
            if (c.type() == Conversation.TYPE_SINGLE && TextUtils.isEmpty(display.title)) {
                singles.add(c.conversationId());
            }
        }
        // Unlike filter, filterDisplay also sees the held conversations, so its rule applies to
        // the whole merged list.
        if (filter != null) {
            filter.filterDisplay(displays);
        }
        conversations.clear();
        conversations.addAll(displays);
        // The view gets its own copy, so later changes to the held list do not reach what it was
        // given.
        view.showConversations(new ArrayList<>(displays));
        for (String cid : singles) {
            // Each collected id gets a SessionPresenter$19 that is run at once on the calling
            // thread, after the view already holds the list.
            new SessionPresenter$19(this, cid).run();
        }
    }

    void removeConversations(List<Conversation> removed) {
        if (removed == null) {
            return;
        }
        // Removing inside the loop works because the copy-on-write iterator walks a snapshot; the
        // view is refreshed even when no removed id was held.
        for (DingtalkConversation d : conversations) {
            if (d.mConversation != null && contains(removed, d.mConversation.conversationId())) {
                conversations.remove(d);
            }
        }
        view.showConversations(new ArrayList<>(conversations));
    }

    /** The number of unread messages over the list's conversations that notify. */
    public int getUnreadCount() {
        int count = 0;
        for (DingtalkConversation d : conversations) {
            // Muted conversations add nothing. E.g. A with 3 unread and notifications on, plus B
            // with 5 unread and notifications off, gives 3.
            if (d.mConversation != null && d.mConversation.isNotificationEnabled()) {
                count += d.mConversation.unreadMessageCount();
            }
        }
        return count;
    }

    public boolean containsConversation(String conversationId) {
        for (DingtalkConversation d : conversations) {
            // TextUtils.equals treats two nulls as equal, so a null id matches a held conversation
            // whose id is also null.
            if (d.mConversation != null && TextUtils.equals(d.mConversation.conversationId(), conversationId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A linear scan by conversation id, used for both merging and removal; showConversations calls
     * it once per held conversation.
     */
    private static boolean contains(List<Conversation> list, String cid) {
        for (Conversation c : list) {
            if (c != null && TextUtils.equals(c.conversationId(), cid)) {
                return true;
            }
        }
        return false;
    }
}
