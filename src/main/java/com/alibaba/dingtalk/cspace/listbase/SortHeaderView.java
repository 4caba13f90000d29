/*
 * Builds a row of three equal-width sort choices and keeps the current sort type. A tap marks the
 * chosen choice as selected and then tells the listener. setSort treats type 2 like type 1 when
 * marking the time choice.
 */
package com.alibaba.dingtalk.cspace.listbase;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.R;

/** The sort choices above a space list: by time (1), by name (3), by size (4); the list starts on its default (2, time). */
public class SortHeaderView extends LinearLayout {

    /**
     * Called with the tapped type after the header has already updated its own selection.
     */
    public interface OnSortChangeListener {
        void onSortChanged(int sortType);
    }

    final TextView timeSort;
    final TextView nameSort;
    final TextView sizeSort;
    /**
     * Starts at 2 and changes only through setSort, which taps and setDefaultSort both use.
     */
    int sortType = 2;
    public OnSortChangeListener listener;

    public SortHeaderView(Context context) {
        this(context, null);
    }

    public SortHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        timeSort = addChoice(context, R.string.dt_cspace_sort_time, 1);
        nameSort = addChoice(context, R.string.dt_cspace_sort_name, 3);
        sizeSort = addChoice(context, R.string.dt_cspace_sort_size, 4);
    }

    /**
     * Each choice has width 0 and weight 1, so the visible choices share the row equally, and a
     * choice set to GONE gives its room to the rest.
     */
    private TextView addChoice(Context context, int title, final int type) {
        TextView choice = new TextView(context);
        choice.setText(title);
        choice.setGravity(Gravity.CENTER);
        choice.setPadding(16, 16, 16, 16);
        choice.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The header updates itself first, so getSortType already returns the new type
                // inside the listener.
                setSort(type);
                if (listener != null) {
                    listener.onSortChanged(type);
                }
            }
        });
        addView(choice, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return choice;
    }

    void setSort(int type) {
        sortType = type;
        // Both time types select the time choice. For example, setSort(2) selects timeSort and
        // clears the other two.
        timeSort.setSelected(type == 1 || type == 2);
        nameSort.setSelected(type == 3);
        sizeSort.setSelected(type == 4);
    }

    /**
     * Unlike a tap, this does not tell the listener.
     */
    public void setDefaultSort(int type) {
        setSort(type);
    }

    public int getSortType() {
        return sortType;
    }

    public void setShowTimeSort(boolean show) {
        timeSort.setVisibility(show ? VISIBLE : GONE);
    }

    public void setShowNameSort(boolean show) {
        nameSort.setVisibility(show ? VISIBLE : GONE);
    }

    public void setShowSizeSort(boolean show) {
        sizeSort.setVisibility(show ? VISIBLE : GONE);
    }
}
