/*
 * Keeps its own copy of the items, so later changes to the caller's list do not show until setData
 * runs again. Rows are built in code rather than inflated. getView fills a recycled row by child
 * index, which works only because every row it creates holds the same two TextViews in the same
 * order.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalk.livebase.LiveInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * The group conversations with a running live, a row each: the conversation's name and the live's
 * title. A tap enters that conversation's live.
 */
public final class LiveSessionAdapter extends BaseAdapter {
    private final Activity activity;
    private final List<LiveSessionItem> items = new ArrayList<>();

    public LiveSessionAdapter(Activity activity) {
        this.activity = activity;
    }

    /** Shows these items instead of the ones before; null shows none. */
    public void setData(List<LiveSessionItem> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public LiveSessionItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an item's id changes when setData puts it at another
        // index.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast holds only while every convertView is a row this adapter built.
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            row = new LinearLayout(activity);
            row.setOrientation(LinearLayout.VERTICAL);
            row.setPadding(32, 24, 32, 24);
            row.addView(new TextView(activity));
            row.addView(new TextView(activity));
        }
        final LiveSessionItem item = getItem(position);
        ((TextView) row.getChildAt(0)).setText(item.conversationName);
        ((TextView) row.getChildAt(1)).setText(item.playObject == null ? null : item.playObject.title);
        // The listener is replaced on every bind, so a recycled row never enters the live of the
        // item it showed before.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LiveInterface.getInstance().enterConversationLive(activity, item.conversationId);
            }
        });
        return row;
    }
}
