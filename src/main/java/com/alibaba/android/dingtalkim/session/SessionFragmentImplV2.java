/*
 * Shows the signed-in user's conversation list. onCreateView builds the list, the header rows, the
 * pull-to-refresh layout and a SessionPresenter. The presenter then pushes whole lists through
 * showConversations and single rows through showConversation into SessionListAdapter. refresh
 * loads at once when the presenter exists; otherwise it marks pendingRefresh, which onResume acts
 * on. PullHeader flags deep pulls on the adapter, and PullPopup with CollapseScheduler take the
 * pulled list back up. A long press offers removal or history clearing, and showUpgrade offers a
 * new version through a tip and a dialog.
 */
package com.alibaba.android.dingtalkim.session;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.widgets.dialog.DDUpgradeDialog;
import com.alibaba.android.dingtalkim.IMBaseActivity;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkim.base.fragments.SessionFragment;
import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.android.dingtalkui.ptr.DtPullToRefreshLayout;
import com.alibaba.android.rimet.R;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.context.IMModule;

import java.util.ArrayList;
import java.util.List;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.indicator.PtrIndicator;
import unnamed.AppUtils;
import unnamed.ConversationRows;
import unnamed.AsyncCallback;
import unnamed.DeepPullAdapter;
import unnamed.EmptyViewCallback;
import unnamed.MainHandler;
import unnamed.PullRefreshHandler;
import unnamed.PullRefreshHeader;
import unnamed.ResultCallback3;
import unnamed.ScrollHandler;
import unnamed.SessionHeaderManager;
import unnamed.UpdateInfo;

/**
 * The conversation list: each conversation of the signed-in user with its title, its latest
 * message and its unread count, kept current by a {@link SessionPresenter}; a tap opens its chat.
 */
public class SessionFragmentImplV2 extends SessionFragment implements SessionPresenter.View {
    /** The chat page of a conversation, reached through the navigator. */
    static final String CONVERSATION_PAGE = "https://qr.app.example/page/conversation";

    /**
     * Null until onCreateView, so every use checks it first.
     */
    SessionPresenter presenter;
    /**
     * Null until onCreateView; while it is null, showConversations and showConversation do
     * nothing.
     */
    SessionListAdapter listAdapter;
    ListView listView;
    Context hostContext;
    private View emptyLayout;
    /**
     * Layout resource id for the empty view; 0 means no empty view is ever shown.
     */
    private int emptyViewLayout;
    private EmptyViewCallback emptyCallback;
    /**
     * Inflated once, on the first empty list, and reused after that.
     */
    private View emptyView;
    /**
     * Kept so a listener set before the view exists is still applied in onCreateView.
     */
    private AbsListView.OnScrollListener scrollListener;
    /** The rows above the list (banner, guides); the banner and guide answers ($21, $29) update it. */
    SessionHeaderManager headerManager;
    /** A new version that an update check found; the upgrade dialog and tip start its download. */
    UpdateInfo entryData;
    /** Whoever follows the list's scrolling, if anyone. */
    ScrollHandler scrollHandler;
    DtPullToRefreshLayout pullLayout;
    PullHeader pullHeader;
    /** A pull of the list: the pull header shows the refresh, the fragment runs it ($3). */
    PullRefreshHandler pullRefreshHandler;
    /** Takes the pulled-down list back up. */
    PullPopup popupPresenter;
    /** Takes it back up a while after a deep pull opened the assistant. */
    CollapseScheduler scheduler;
    /** Takes the loading dialog of a message clear down when the clear takes too long. */
    final Runnable timeoutTask = new Runnable() {
        // The instanceof check also covers a fragment already detached, since getActivity is then
        // null.
        @Override
        public void run() {
            if (getActivity() instanceof IMBaseActivity) {
                ((IMBaseActivity) getActivity()).dismissLoadingDialog();
            }
        }
    };
    /** Hands a banner record to the banner row. */
    final ResultCallback3 bannerCallback = new SessionFragmentImplV2$21(this);
    /** A true answer shows the contact-match guide row. */
    final AsyncCallback contactMatchCallback = new SessionFragmentImplV2$29(this);
    private View upgradeTip;

    @Override
    protected int getLayoutId() {
        return R.layout.session_fragment_list;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The application context outlives the host activity.
        hostContext = context.getApplicationContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        listView = (ListView) root.findViewById(R.id.session_list);
        emptyLayout = root.findViewById(R.id.empty_layout);
        headerManager = new SessionHeaderManager(root.getContext());
        ((ViewGroup) root.findViewById(R.id.session_header)).addView(headerManager.getView());
        upgradeTip = root.findViewById(R.id.session_upgrade_tip);
        // Taps on the tip are handled by $28.
        upgradeTip.setOnClickListener(new SessionFragmentImplV2$28(this));
        listAdapter = new SessionListAdapter(getActivity());
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(new SessionFragmentImplV2$10(this));
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // confirmRemove returns early when the row's conversation is null.
                confirmRemove(((DingtalkConversation) listAdapter.getItem(position)).mConversation);
                return true;
            }
        });
        // Falls back to $8 when no outside listener was set.
        listView.setOnScrollListener(scrollListener != null ? scrollListener : new SessionFragmentImplV2$8(this));
        pullLayout = (DtPullToRefreshLayout) root.findViewById(R.id.session_pull_layout);
        pullHeader = new PullHeader(root.getContext(), this);
        // The header is both shown and registered as a UI handler, so it receives the pull's
        // position changes.
        pullLayout.setHeaderView(pullHeader);
        pullLayout.addPtrUIHandler(pullHeader);
        pullRefreshHandler = new SessionFragmentImplV2$3(this, pullHeader);
        pullLayout.setPtrHandler(pullRefreshHandler);
        // A second UI handler, $4, follows the same pull alongside the header.
        pullLayout.addPtrUIHandler(new SessionFragmentImplV2$4(this));
        popupPresenter = new PullPopup(pullLayout);
        // The scheduler collapses through the same popup, so both act on pullLayout.
        scheduler = new CollapseScheduler(popupPresenter);
        presenter = new SessionPresenter(this);
        // The filter is set before start, so the presenter's first load is already filtered.
        presenter.setConversationFilter(conversationFilter);
        presenter.start();
        // Set last, so isListReady turns true only after listView exists.
        initialized = true;
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads when the superclass asks for it or when a refresh came before the presenter
        // existed. Only pendingRefresh is cleared here.
        if (presenter != null && (needRefresh || pendingRefresh)) {
            pendingRefresh = false;
            presenter.load();
        }
    }

    @Override
    public void onDestroyView() {
        if (presenter != null) {
            // Stops the presenter and drops the pending timeout and collapse, so none of them run
            // against the destroyed view.
            presenter.stop();
        }
        MainHandler.getInstance().removeCallbacks(timeoutTask);
        if (scheduler != null) {
            scheduler.cancel();
        }
        super.onDestroyView();
    }

    /** A pull of the list loads the conversations again, then the pull ends. */
    void refreshMessages(boolean showLoading) {
        // The loading dialog appears only when asked for and when the host is an IMBaseActivity;
        // it is dismissed again right after refresh returns.
        if (showLoading && getActivity() instanceof IMBaseActivity) {
            ((IMBaseActivity) getActivity()).showLoadingDialog();
        }
        refresh();
        if (showLoading && getActivity() instanceof IMBaseActivity) {
            ((IMBaseActivity) getActivity()).dismissLoadingDialog();
        }
        // Ends the pull's refreshing state; this does nothing if the layout is no longer
        // refreshing.
        if (popupPresenter != null) {
            popupPresenter.collapse();
        }
    }

    /** Tells, once, that a deeper pull opens the assistant ($4). */
    void showSmartTip() {
        if (getContext() != null) {
            AppUtils.showToast(getContext().getString(R.string.dt_session_smart_tip));
        }
    }

    /** A new version was found: the tip above the list and a dialog offer its download. */
    public void showUpgrade(UpdateInfo info) {
        // Stored even when null, so a null info clears the earlier find.
        entryData = info;
        if (upgradeTip != null) {
            // The tip is visible exactly when there is something to offer.
            upgradeTip.setVisibility(info != null ? View.VISIBLE : View.GONE);
        }
        if (info == null || !AppUtils.isActivityAlive(getActivity())) {
            return;
        }
        // Without a package url, a plain alert with two buttons is shown instead of the paged
        // dialog.
        if (android.text.TextUtils.isEmpty(info.url)) {
            // no package to fetch: the download page ($18) or nothing ($17)
            new android.app.AlertDialog.Builder(getActivity())
                    .setMessage(R.string.dt_session_upgrade_tip)
                    .setPositiveButton(R.string.dt_session_upgrade_now, new SessionFragmentImplV2$18(this))
                    .setNegativeButton(R.string.dt_session_upgrade_later, new SessionFragmentImplV2$17(this))
                    .show();
            return;
        }
        // One page: the upgrade tip as its title and the version string as its content.
        DDUpgradeDialog dialog = new DDUpgradeDialog(getActivity());
        Bundle page = new Bundle();
        page.putString("title", getString(R.string.dt_session_upgrade_tip));
        page.putString("content", info.version);
        ArrayList<Bundle> pages = new ArrayList<>();
        pages.add(page);
        dialog.setPages(pages);
        dialog.negativeText = getString(R.string.dt_session_upgrade_later);
        dialog.negativeClickListener = new SessionFragmentImplV2$5(this, dialog);
        dialog.positiveText = getString(R.string.dt_session_upgrade_now);
        dialog.positiveClickListener = new SessionFragmentImplV2$7(this, dialog);
        dialog.show();
    }

    /**
     * Empties the conversation's chat history: a loading dialog stands until it is done (or the
     * timeout takes it down); $16 hears a failure, $15 then drops the conversation's at-me marks.
     */
    void clearHistoryMessages(Conversation conversation) {
        Callback status = new SessionFragmentImplV2$16(this);
        Callback cleared = new SessionFragmentImplV2$15(this, conversation);
        if (getActivity() instanceof IMBaseActivity) {
            ((IMBaseActivity) getActivity()).showLoadingDialog();
        }
        // The timeout is posted before the clear. It is removed once clearMessages returns, so it
        // fires only if that call has not returned within 10000 ms (10 s).
        MainHandler.getInstance().postDelayed(timeoutTask, 10000L);
        IMModule.getInstance().getMessageCache().clearMessages(conversation.conversationId(), 0L);
        MainHandler.getInstance().removeCallbacks(timeoutTask);
        if (getActivity() instanceof IMBaseActivity) {
            ((IMBaseActivity) getActivity()).dismissLoadingDialog();
        }
        // Both callbacks run with null after the clear; then the list reloads so the emptied chat
        // shows its new state.
        status.onSuccess(null);
        cleared.onSuccess(null);
        if (presenter != null) {
            presenter.load();
        }
    }

    @Override
    public void showConversations(List<DingtalkConversation> conversations) {
        if (listAdapter == null) {
            return;
        }
        // hasUnread follows the presenter's total: for example, 3 unread gives true and 0 gives
        // false.
        listAdapter.setConversations(conversations);
        hasUnread = presenter != null && presenter.getUnreadCount() > 0;
        // Milliseconds since the epoch, taken at the moment the list was shown.
        lastRefreshTime = System.currentTimeMillis();
        updateEmptyView(conversations.isEmpty());
    }

    /** Asks before a conversation leaves the list ($20 removes it, its unread messages read). */
    void confirmRemove(final Conversation conversation) {
        if (conversation == null || getActivity() == null) {
            return;
        }
        // Three choices: remove ($20), clear the history (clearHistoryMessages), or cancel with no
        // action.
        new android.app.AlertDialog.Builder(getActivity())
                .setTitle(conversation.title())
                .setPositiveButton(R.string.dt_commom_remove, new SessionFragmentImplV2$20(this, conversation))
                .setNeutralButton(R.string.dt_session_clear_messages, new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(android.content.DialogInterface dialog, int which) {
                        clearHistoryMessages(conversation);
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /** One conversation shown again, in its place. */
    @Override
    public void showConversation(DingtalkConversation conversation) {
        if (listAdapter != null) {
            // Only an existing row is replaced; a conversation not in the list is ignored.
            listAdapter.replace(conversation);
        }
    }

    private void updateEmptyView(boolean empty) {
        // Nothing happens until setEmptyView has supplied a layout.
        if (emptyLayout == null || emptyViewLayout == 0) {
            return;
        }
        // The callback's inflate and bind hooks run once, when the view is first made.
        // onEmptyViewShown runs on every empty list: for example, two empty loads give one inflate
        // and two shown calls.
        if (empty && emptyView == null) {
            emptyView = LayoutInflater.from(getContext()).inflate(emptyViewLayout, (ViewGroup) emptyLayout, false);
            ((ViewGroup) emptyLayout).addView(emptyView);
            if (emptyCallback != null) {
                emptyCallback.onEmptyViewInflated(emptyView);
                emptyCallback.onEmptyViewBind(emptyView);
            }
        }
        emptyLayout.setVisibility(empty ? View.VISIBLE : View.GONE);
        if (empty && emptyCallback != null) {
            emptyCallback.onEmptyViewShown();
        }
    }

    /** Called as a conversation opens from the list: the chat starts with its title. */
    static void openConversation(SessionFragmentImplV2 fragment, Conversation conversation, Intent intent) {
        // A title the caller already put in the intent is kept.
        if (conversation != null && intent != null && !intent.hasExtra("conversation_title")) {
            intent.putExtra("conversation_title", conversation.title());
        }
    }

    @Override
    public boolean isListReady() {
        return initialized && listView != null;
    }

    @Override
    public ListView getListView() {
        return listView;
    }

    @Override
    public ArrayList<DingtalkConversation> getConversations() {
        // A copy, so callers cannot change the presenter's list; it is empty before the presenter
        // exists.
        return presenter == null ? new ArrayList<DingtalkConversation>() : new ArrayList<>(presenter.conversations);
    }

    @Override
    public void setEmptyView(int emptyView, EmptyViewCallback customEmptyCallBack) {
        // Only stored; the layout takes effect on the next showConversations.
        this.emptyViewLayout = emptyView;
        this.emptyCallback = customEmptyCallBack;
    }

    @Override
    public void setConversationFilter(IMInterface.ConversationFilter filter) {
        // The superclass keeps the filter for a presenter made later in onCreateView; a live
        // presenter is updated at once.
        super.setConversationFilter(filter);
        if (presenter != null) {
            presenter.setConversationFilter(filter);
        }
    }

    @Override
    public void refresh() {
        if (presenter != null) {
            presenter.load();
        } else {
            pendingRefresh = true;
        }
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener onScrollListener) {
        // Stored for a later onCreateView. Passing null restores the default listener, $9.
        scrollListener = onScrollListener;
        if (listView != null) {
            listView.setOnScrollListener(onScrollListener != null ? onScrollListener : new SessionFragmentImplV2$9(this));
        }
    }

    /** The header that the list is pulled down from; it tells the adapter whether a pull went deep. */
    static final class PullHeader extends TextView implements PullRefreshHeader {
        private final SessionFragmentImplV2 fragment;

        PullHeader(Context context, SessionFragmentImplV2 fragment) {
            super(context);
            this.fragment = fragment;
            // 48 px above and below the text.
            setPadding(0, 48, 0, 48);
            setGravity(android.view.Gravity.CENTER);
        }

        @Override
        public View getView() {
            return this;
        }

        @Override
        public void startRefresh() {
            setText(R.string.loading);
        }

        @Override
        public void stopRefresh() {
            setText(null);
        }

        @Override
        public void setHeaderTextContent(DtPullToRefreshLayout.HeaderTextContent content) {
            setText(content == null ? null : content.title);
        }

        @Override
        public void onUIReset(PtrFrameLayout frame) {
            // A finished or cancelled pull clears the deep-pull flag, so the next pull starts
            // shallow.
            stopRefresh();
            if (fragment.listAdapter != null) {
                fragment.listAdapter.deepPull = false;
            }
        }

        @Override
        public void onUIRefreshPrepare(PtrFrameLayout frame) {
        }

        @Override
        public void onUIRefreshBegin(PtrFrameLayout frame) {
        }

        @Override
        public void onUIRefreshComplete(PtrFrameLayout frame) {
            stopRefresh();
        }

        @Override
        public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator indicator) {
            if (isUnderTouch && fragment.listAdapter != null) {
                // A pull is deep when it passes twice the header's height. With a height of 100,
                // posY 250 is deep and 150 is not. Math.max keeps the threshold at 2 while the
                // header is not yet laid out (height 0).
                fragment.listAdapter.deepPull = indicator.getCurrentPosY() > 2 * Math.max(getHeight(), 1);
            }
        }
    }

    /** The pulled-down list goes back up. */
    static final class PullPopup {
        private final PtrFrameLayout frame;

        PullPopup(PtrFrameLayout frame) {
            this.frame = frame;
        }

        void collapse() {
            // Completing only while refreshing makes a repeated collapse harmless.
            if (frame.isRefreshing()) {
                frame.refreshComplete();
            }
        }
    }

    /** Collapses the pulled-down list after a delay. */
    static final class CollapseScheduler implements Runnable {
        private final PullPopup popup;

        CollapseScheduler(PullPopup popup) {
            this.popup = popup;
        }

        void schedule(long delayMillis) {
            // Removing first leaves at most one pending run, and the latest delay wins.
            MainHandler.getInstance().removeCallbacks(this);
            MainHandler.getInstance().postDelayed(this, delayMillis);
        }

        void cancel() {
            MainHandler.getInstance().removeCallbacks(this);
        }

        @Override
        public void run() {
            popup.collapse();
        }
    }

    /** The rows of the list. */
    static final class SessionListAdapter extends DeepPullAdapter {
        private final android.app.Activity activity;
        private final List<DingtalkConversation> items = new ArrayList<>();

        SessionListAdapter(android.app.Activity activity) {
            this.activity = activity;
        }

        void setConversations(List<DingtalkConversation> list) {
            // The items are copied, so later changes to the caller's list show only after the next
            // set.
            items.clear();
            items.addAll(list);
            notifyDataSetChanged();
        }

        void replace(DingtalkConversation conversation) {
            for (int i = 0; i < items.size(); i++) {
                // Matches by object identity of the wrapped conversation; if no row matches,
                // nothing changes.
                if (items.get(i).mConversation == conversation.mConversation) {
                    items.set(i, conversation);
                    notifyDataSetChanged();
                    return;
                }
            }
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position stands in as the id, so ids are not stable across updates.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each row view is built by ConversationRows from the whole list and the position,
            // reusing convertView when one is given.
            return ConversationRows.getView(activity, (AbsListView) parent, null, items, position, convertView);
        }
    }
}
