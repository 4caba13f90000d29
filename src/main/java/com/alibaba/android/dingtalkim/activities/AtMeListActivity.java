/*
 * Lists messages that mention the current user, as the view side of an AtMeContract presenter. The
 * presenter loads and pages the messages and calls back into showHistory, appendMessages,
 * refreshList, setHasMore and the loading and error methods. Scrolling near the end asks for more,
 * and a tap marks the message read and opens its chat anchored at that message. When offline, a
 * failure layout with a retry button is shown instead of loading. Destroying the screen tears down
 * the presenter and clears the at-me unread state.
 */
package com.alibaba.android.dingtalkim.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkim.adapters.AtMeListViewHolder;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.wukong.im.Message;

import java.util.List;

import unnamed.AppUtils;
import unnamed.AtMeAdapter;
import unnamed.AtMeContract;
import unnamed.AtMeMessageManager;
import unnamed.AtMePresenterImpl;
import unnamed.AtMeUnreadManager;
import unnamed.BasePresenter;
import unnamed.ChatNavigator;
import unnamed.MessageCenter;
import com.alibaba.android.rimet.R;
import unnamed.UnreadCountEvent;

/**
 * 包含我的视图
 */
public class AtMeListActivity extends DingtalkBaseActivity implements AtMeContract.AtMeView {

    private ListView listView;
    private RelativeLayout loadFailLayout;
    private TextView emptyTipView;
    private TextView retryView;

    /**
     * These three mirror the latest onScroll values so that onScrollStateChanged can use them.
     */
    int firstVisibleItem;
    int visibleItemCount;
    int totalItemCount;
    AtMeAdapter adapter;
    AtMeContract.AtMePresenter presenter;
    /**
     * Turned off through setHasMore, which stops any further loadMore calls.
     */
    boolean hasMore = true;
    /**
     * The list size that last triggered loadMore, so one size loads at most once; -1 lets the
     * first trigger through.
     */
    int lastTotalItemCount = -1;

    @Override
    public void setPresenter(BasePresenter presenter) {
        this.presenter = (AtMeContract.AtMePresenter) presenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_at_me_list);

        listView = (ListView) findViewById(R.id.list_view);
        loadFailLayout = (RelativeLayout) findViewById(R.id.rl_load_fail);
        emptyTipView = (TextView) findViewById(R.id.tv_empty_tip);
        retryView = (TextView) findViewById(R.id.tv_retry);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (parent.getItemAtPosition(position) instanceof Message) {
                    final Message message = (Message) parent.getItemAtPosition(position);
                    if (message != null && message.conversation() != null) {
                        // Marks the message read only if neither the adapter's read set nor the
                        // message itself says it is read, which avoids repeated updates.
                        if (adapter != null && !adapter.readMessageIds.contains(message.messageId()) && !message.isRead()) {
                            adapter.markRead(message.messageId());
                            if (message != null) {
                                AtMeListViewHolder holder = adapter.holderMap.get(message.messageId());
                                // Holders are looked up by message id; comparing the holder's own
                                // messageId skips a holder that was recycled to show another
                                // message.
                                if (holder != null && holder.messageId == message.messageId()) {
                                    adapter.updateItemView(holder, message, position);
                                }
                            }
                        }
                        // 点击跳转到锚点消息所在的聊天页面
                        ChatNavigator.openChat(AtMeListActivity.this, message, new IntentRewriter() {
                            @Override
                            public Intent onIntentRewrite(Intent intent) {
                                intent.putExtra("anchor_id", message.messageId());
                                intent.putExtra("conversation_id", message.conversation().conversationId());
                                return intent;
                            }
                        });
                    }
                }
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (hasMore) {
                    int lastItemIdx = firstVisibleItem + visibleItemCount;
                    // Loads when the last visible index is within 8 of the end, e.g. first 38 plus
                    // visible 5 is 43, which is above 50 - 8 = 42; it does not fire again until
                    // totalItemCount changes.
                    if (visibleItemCount > 0 && lastItemIdx > totalItemCount - 8 && totalItemCount != lastTotalItemCount) {
                        lastTotalItemCount = totalItemCount;
                        if (presenter != null) {
                            presenter.loadMore();
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                AtMeListActivity.this.visibleItemCount = visibleItemCount;
                AtMeListActivity.this.firstVisibleItem = firstVisibleItem;
                AtMeListActivity.this.totalItemCount = totalItemCount;
            }
        });

        retryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkNetworkAndLoad();
            }
        });

        if (mActionBar != null) {
            mActionBar.setTitle(getString(R.string.dt_im_at_me_messages));
        }

        // The presenter is not stored here; the field is filled only when setPresenter is called,
        // and later code checks it for null.
        new AtMePresenterImpl(this, this);

        checkNetworkAndLoad();
    }

    final void checkNetworkAndLoad() {
        // When offline, the failure layout is shown and the empty tip is chosen from the messages
        // the presenter already holds.
        if (!AppUtils.isNetworkConnected((Context) this)) {
            loadFailLayout.setVisibility(View.VISIBLE);
            updateEmptyState();
        } else {
            loadFailLayout.setVisibility(View.GONE);
            if (presenter != null) {
                presenter.load();
            }
        }
    }

    private void updateEmptyState() {
        // The empty tip and the list are shown one at a time, never both.
        if (presenter.getMessages() == null || presenter.getMessages().isEmpty()) {
            emptyTipView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.VISIBLE);
            emptyTipView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void showHistory(long historyAnchor) {
        if (presenter != null) {
            adapter = new AtMeAdapter(this);
            adapter.setMessages(presenter.getMessages());
            adapter.historyMessageId = historyAnchor;
            listView.setAdapter(adapter);

            updateEmptyState();
        }
    }

    @Override
    public final void updateHistoryAnchor(long historyAnchor) {
        // Storing the new anchor on the adapter and notifying it redraws the visible rows.
        if (adapter != null) {
            adapter.historyMessageId = historyAnchor;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    @Override
    public final void appendMessageIds(List<Long> messageIds) {
        // Each non-null id is marked read, then one notify covers the whole batch; an empty list
        // changes nothing.
        if (!messageIds.isEmpty() && adapter != null) {
            for (Long id : messageIds) {
                if (id != null) {
                    adapter.markRead(id);
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onLoadError(String code, String reason) {
        AppUtils.showErrorToast(code, reason);
        updateEmptyState();
    }

    @Override
    public final void refreshList() {
        if (adapter != null) {
            // Pulls the presenter's current list into the adapter before redrawing.
            adapter.setMessages(presenter.getMessages());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void appendMessages(List<Message> messageList) {
        // A null or empty list, or a missing adapter, is ignored.
        if (adapter != null && messageList != null) {
            if (!messageList.isEmpty()) {
                adapter.appendMessages(messageList);
            }
        }
    }

    @Override
    public final void showLoading() {
        showLoadingDialog();
    }

    @Override
    public final void hideLoading() {
        dismissLoadingDialog();
    }

    @Override
    public final void showError(String code, String reason) {
        AppUtils.showErrorToast(code, reason);
    }

    @Override
    public final boolean isNetworkAvailable() {
        return AppUtils.isNetworkConnected((Context) this);
    }

    @Override
    protected void onDestroy() {
        // The presenter is destroyed first, then the at-me page is marked invisible, the message
        // manager is cleared and the unread count for id 103 is cleared.
        if (presenter != null) {
            presenter.destroy();
        }
        AtMeUnreadManager.getInstance().setPageVisible(false);
        AtMeMessageManager.getInstance().clear();
        MessageCenter.get(UnreadCountEvent.class).clearUnread(103L);
        super.onDestroy();
    }

}
