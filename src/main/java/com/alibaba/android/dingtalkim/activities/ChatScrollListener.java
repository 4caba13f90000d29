/*
 * Reacts to scrolling of the chat message list for one ChatMsgActivity, reading and writing its
 * fields directly. A scroll-state change stores the new state; when scrolling stops it refreshes
 * the adapter and loads more messages, and otherwise it closes the chat menu. Each scroll step
 * recomputes the list's bottom mode and passes the event on to the session and mention helpers.
 */
package com.alibaba.android.dingtalkim.activities;

import android.view.View;
import android.widget.AbsListView;

import com.pnf.dex2jar1;

final class ChatScrollListener implements AbsListView.OnScrollListener {
    final ChatMsgActivity activity;

    ChatScrollListener(ChatMsgActivity chatMsgActivity) {
        activity = chatMsgActivity;
    }

    @Override
    public final void onScrollStateChanged(AbsListView absListView, int scrollState) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        activity.updateScrollState(true);
        activity.chatState = scrollState;
        // State 0 is AbsListView.SCROLL_STATE_IDLE. The pending adapter refresh is applied once,
        // because its flag is cleared right after, and then more messages are requested.
        if (activity.chatState == 0) {
            if (activity.isEnterpriseChat && activity.messageAdapter != null) {
                activity.messageAdapter.notifyDataSetChanged();
            }
            activity.isEnterpriseChat = false;
            activity.loadMoreMessages();
            return;
        }
        if (activity.chatMenuHelper != null) {
            activity.chatMenuHelper.dismiss();
        }
    }

    @Override
    public final void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        if (activity.getAppMenuHelper != null && activity.getAppMenuHelper.getDataList() != null && activity.getAppMenuHelper.getDataList().size() > 0 && activity.messageList != null && activity.messageList.getListView() != null) {
            int lastPosition = activity.messageList.getListView().getLastVisiblePosition();
            // The expected last position is entries plus headers plus footers minus one. For
            // example, 10 entries, 1 header and 1 footer give 11, so bottom mode needs the last
            // visible position to be 11.
            int itemCount = activity.getAppMenuHelper.getDataList().size() + activity.messageList.getListView().getHeaderViewsCount();
            int footerCount = activity.messageList.getListView().getFooterViewsCount();
            if (lastPosition == (itemCount + footerCount) - 1 && activity.getAppMenuHelper.canEnterBottomMode) {
                View lastChild = activity.messageList.getListView().getChildAt(activity.messageList.getListView().getChildCount() - 1);
                // Even at the last position, bottom mode is set only when the last visible child's
                // bottom edge lies within the list's height.
                if (lastChild != null && lastChild.getBottom() <= activity.messageList.getHeight()) {
                    activity.messageList.setBottomMode(true);
                } else {
                    activity.messageList.setBottomMode(false);
                }
            } else {
                activity.messageList.setBottomMode(false);
            }
            // Scrolling keeps requesting more messages once history has loaded and newer messages
            // have not.
            if (!activity.hasLoadedNewer && activity.hasLoadedHistory) {
                activity.loadMoreMessages();
            }
        }
        if (activity.chatSession != null) {
            activity.chatSession.onListScroll();
        }
        if (activity.atMentionHelper != null) {
            activity.atMentionHelper.onListScroll();
        }
    }
}
