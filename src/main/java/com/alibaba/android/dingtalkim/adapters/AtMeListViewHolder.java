package com.alibaba.android.dingtalkim.adapters;

import android.view.View;
import android.widget.TextView;

import com.alibaba.android.rimet.R;

/** The views of one row of the mentions list, and the message it shows. */
public class AtMeListViewHolder {
    public long messageId;
    public final TextView historyView;
    public final TextView titleView;
    public final TextView contentView;
    public final View unreadView;

    public AtMeListViewHolder(View row) {
        historyView = (TextView) row.findViewById(R.id.tv_history);
        titleView = (TextView) row.findViewById(R.id.tv_title);
        contentView = (TextView) row.findViewById(R.id.tv_content);
        unreadView = row.findViewById(R.id.v_unread);
    }
}
