/*
 * Runnable that replaces the activity's conversations with the given list and updates the list,
 * progress and empty views to match. It reaches the activity through parent.callback.activity.
 * Because it touches views, it must run on the UI thread. After the UI work it records a trace
 * with the loaded count.
 */
package com.alibaba.android.user.contact.activities;

import android.view.View;

import com.alibaba.doraemon.trace.Trace;

import java.util.ArrayList;

import unnamed.Logger4;
import unnamed.R;
import unnamed.TraceTags;

final class Add2GroupActivity$5$1$1 implements Runnable {
    final Add2GroupActivity$5$1 parent;
    final ArrayList tmpData;
    Add2GroupActivity$5$1$1(Add2GroupActivity$5$1 parent, ArrayList list) {
        this.parent = parent;
        this.tmpData = list;
    }

    @Override
    public final void run() {
        Trace trace = null;
        try {
            // The list is refilled in place rather than swapped, which keeps the same object that
            // onCreate handed to the adapter.
            parent.callback.activity.conversations.clear();
            parent.callback.activity.conversations.addAll(this.tmpData);
            // An empty result restores the no-conversation image and text, which a search may have
            // switched to the no-result ones.
            if (parent.callback.activity.conversations.size() == 0) {
                parent.callback.activity.emptyView.setEmptyImageResource(R.drawable.icon_no_conversation_list);
                parent.callback.activity.emptyView.setEmptyTextContent(R.string.no_group_conversation);
            }
            // The choice depends on the adapter's count rather than the list. With zero rows the
            // list falls back to emptyView, and the progress view is hidden in both branches.
            if (parent.callback.activity.groupAdapter != null && parent.callback.activity.groupAdapter.getCount() > 0) {
                parent.callback.activity.groupList.setVisibility(View.VISIBLE);
                parent.callback.activity.groupAdapter.notifyDataSetChanged();
                parent.callback.activity.progressView.setVisibility(View.GONE);
            } else {
                parent.callback.activity.progressView.setVisibility(View.GONE);
                parent.callback.activity.groupList.setEmptyView(parent.callback.activity.emptyView);
            }
            // The trace opens only after the views are updated, and the finally block ends it only
            // if startTrace returned one.
            trace = Logger4.startTrace(TraceTags.LOAD_GROUP);
            trace.info("load gp sz=" + tmpData.size());
        } finally {
            if (trace != null) {
                trace.endTrace();
            }
        }
    }
}
