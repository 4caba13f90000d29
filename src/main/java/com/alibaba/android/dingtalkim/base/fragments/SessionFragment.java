/*
 * Base for a fragment that lists conversations. Most view hooks (list view, conversations,
 * refresh, scroll listener, empty view) return null or do nothing here and are left for subclasses
 * to fill in. The class itself keeps a listener registry, a conversation filter, efficient-mode
 * and focus-mode flags, and public refresh-state flags. Focus mode is shared with the IMInterface
 * singleton: setting it updates both the local flag and the singleton and then refreshes, and
 * checking it also asks the singleton whether the mode is supported.
 */
package com.alibaba.android.dingtalkim.base.fragments;

import android.support.annotation.NonNull;
import android.widget.AbsListView;
import android.widget.ListView;

import com.alibaba.android.dingtalkbase.DingtalkBaseFragment;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.EmptyViewCallback;
import unnamed.SessionListener;

public abstract class SessionFragment extends DingtalkBaseFragment {
    /**
     * A copy-on-write list lets code iterate over the listeners while a listener adds or removes
     * itself, without a ConcurrentModificationException. The field starts initialised, which keeps
     * the NonNull promise.
     */
    @NonNull
    protected List<SessionListener> listeners = new CopyOnWriteArrayList();
    protected boolean efficientMode = false;
    public boolean needRefresh;
    public boolean initialized;
    public boolean hidden;
    public boolean pendingRefresh;
    public boolean hasUnread;
    public long lastRefreshTime;
    public IMInterface.ConversationFilter conversationFilter;
    protected boolean focusModeOpened;

    public SessionFragment() {
    }

    public boolean isLoadMoreEnabled() {
        return false;
    }

    /**
     * Returns null by default, so onScrollToTop does nothing until a subclass returns its real
     * list.
     */
    @Override
    public ListView getListView() {
        return null;
    }

    public boolean isEfficientModeSupported() {
        return false;
    }

    public void setEfficientMode(boolean open) {
        this.efficientMode = open;
    }

    /**
     * Returns null rather than an empty list, so callers must check for null unless a subclass
     * overrides this.
     */
    public ArrayList<DingtalkConversation> getConversations() {
        return null;
    }

    public void setEmptyView(int emptyView, EmptyViewCallback customEmptyCallBack) {
    }

    public void setConversationFilter(IMInterface.ConversationFilter filter) {
        this.conversationFilter = filter;
    }

    /** Scrolls the conversation list back to its top. */
    public void onScrollToTop() {
        ListView listView = getListView();
        if (listView != null) {
            listView.setSelection(0);
        }
    }

    public void refresh() {
    }

    public void setOnScrollListener(AbsListView.OnScrollListener onScrollListener) {
    }

    /**
     * Ignores null and skips a listener that is already registered, so each listener is held at
     * most once and is not notified twice.
     */
    public final void addListener(SessionListener listener) {
        if (listener != null && !this.listeners.contains(listener)) {
            this.listeners.add(listener);
        }

    }

    /**
     * Removing a listener that was never added leaves the list unchanged.
     */
    public final void removeListener(SessionListener listener) {
        this.listeners.remove(listener);
    }

    public void trackPageEnter() {
    }

    /** Whether the list shows its conversations yet. */
    public boolean isListReady() {
        return false;
    }

    /** Told as the list (with its header) scrolls. */
    public void setHeaderListener(AbsListView.OnScrollListener listener) {
        // Hands the listener to setOnScrollListener, which is a no-op here, so this has an effect
        // only when a subclass overrides setOnScrollListener.
        setOnScrollListener(listener);
    }

    /** The user's choice of the focus mode (only the conversations that need them). */
    public boolean isFocusModeOpened() {
        return focusModeOpened;
    }

    /**
     * Stores the choice locally first, then pushes it to the IMInterface singleton, then calls
     * refresh so the list is rebuilt under the new mode. refresh does nothing in this base class.
     */
    public void setFocusModeOpened(boolean opened) {
        focusModeOpened = opened;
        IMInterface.getInstance().setFocusModeOpened(opened);
        refresh();
    }

    /** The list is in focus mode: chosen, and supported by the IM module. */
    public boolean isFocusMode() {
        // Differs from isFocusModeOpened when the module lacks support. For example, opened true
        // with support false returns false.
        return focusModeOpened && IMInterface.getInstance().isFocusModeSupported();
    }
}
