package com.alibaba.android.dingtalkim.session;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.dingtalkim.activities.ChatMsgActivity;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkim.base.fragments.SessionFragment;
import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.android.rimet.R;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;

import java.util.ArrayList;
import java.util.List;

import unnamed.EmptyViewCallback;

/**
 * The conversation list: each conversation of the signed-in user with its title, its latest
 * message and its unread count, kept current by a {@link SessionPresenter}; a tap opens its chat.
 */
public class SessionFragmentImplV2 extends SessionFragment implements SessionPresenter.View {
    /** The chat page of a conversation, reached through the navigator. */
    static final String CONVERSATION_PAGE = "https://qr.app.example/page/conversation";

    SessionPresenter presenter;
    SessionListAdapter listAdapter;
    ListView listView;
    Context hostContext;
    private View emptyLayout;
    private int emptyViewLayout;
    private EmptyViewCallback emptyCallback;
    private View emptyView;
    private AbsListView.OnScrollListener scrollListener;

    @Override
    protected int getLayoutId() {
        return R.layout.session_fragment_list;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        hostContext = context.getApplicationContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        listView = (ListView) root.findViewById(R.id.session_list);
        emptyLayout = root.findViewById(R.id.empty_layout);
        listAdapter = new SessionListAdapter(inflater);
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(new SessionFragmentImplV2$10(this));
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                confirmRemove(((DingtalkConversation) listAdapter.getItem(position)).mConversation);
                return true;
            }
        });
        if (scrollListener != null) {
            listView.setOnScrollListener(scrollListener);
        }
        presenter = new SessionPresenter(this);
        presenter.setConversationFilter(conversationFilter);
        presenter.start();
        initialized = true;
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null && (needRefresh || pendingRefresh)) {
            pendingRefresh = false;
            presenter.load();
        }
    }

    @Override
    public void onDestroyView() {
        if (presenter != null) {
            presenter.stop();
        }
        super.onDestroyView();
    }

    @Override
    public void showConversations(List<DingtalkConversation> conversations) {
        if (listAdapter == null) {
            return;
        }
        listAdapter.setConversations(conversations);
        hasUnread = presenter != null && presenter.getUnreadCount() > 0;
        lastRefreshTime = System.currentTimeMillis();
        updateEmptyView(conversations.isEmpty());
    }

    /** Asks before a conversation leaves the list ($20 removes it, its unread messages read). */
    void confirmRemove(Conversation conversation) {
        if (conversation == null || getActivity() == null) {
            return;
        }
        new android.app.AlertDialog.Builder(getActivity())
                .setTitle(conversation.title())
                .setPositiveButton(R.string.dt_commom_remove, new SessionFragmentImplV2$20(this, conversation))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /** One conversation shown again, in its place. */
    @Override
    public void showConversation(DingtalkConversation conversation) {
        if (listAdapter != null) {
            listAdapter.replace(conversation);
        }
    }

    private void updateEmptyView(boolean empty) {
        if (emptyLayout == null || emptyViewLayout == 0) {
            return;
        }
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
        return presenter == null ? new ArrayList<DingtalkConversation>() : new ArrayList<>(presenter.conversations);
    }

    @Override
    public void setEmptyView(int emptyView, EmptyViewCallback customEmptyCallBack) {
        this.emptyViewLayout = emptyView;
        this.emptyCallback = customEmptyCallBack;
    }

    @Override
    public void setConversationFilter(IMInterface.ConversationFilter filter) {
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
        scrollListener = onScrollListener;
        if (listView != null) {
            listView.setOnScrollListener(onScrollListener);
        }
    }

    /** The rows of the list. */
    static final class SessionListAdapter extends BaseAdapter {
        private final LayoutInflater inflater;
        private final List<DingtalkConversation> items = new ArrayList<>();

        SessionListAdapter(LayoutInflater inflater) {
            this.inflater = inflater;
        }

        void setConversations(List<DingtalkConversation> list) {
            items.clear();
            items.addAll(list);
            notifyDataSetChanged();
        }

        void replace(DingtalkConversation conversation) {
            for (int i = 0; i < items.size(); i++) {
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
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView != null ? convertView : inflater.inflate(R.layout.session_list_item, parent, false);
            DingtalkConversation item = items.get(position);
            ((TextView) view.findViewById(R.id.tv_title)).setText(item.title);
            Message latest = item.mConversation.latestMessage();
            ((TextView) view.findViewById(R.id.tv_content)).setText(latest == null ? "" : ChatMsgActivity.displayText(latest));
            int unread = item.mConversation.unreadMessageCount();
            TextView unreadView = (TextView) view.findViewById(R.id.tv_unread_count);
            unreadView.setText(unread > 99 ? "99+" : String.valueOf(unread));
            unreadView.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
            return view;
        }
    }
}
