/*
 * A ListView that keeps its own copy of the data, the style and the selected index, and pushes all
 * three into its WheelAdapter whenever either side changes. Tapping a row goes through
 * setSelectedIndex, which updates the adapter, scrolls to the row and tells the select listener,
 * and only then is the click listener told.
 */
package com.alibaba.android.dingtalkbase.widgets.views.wheelview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import unnamed.WheelItemClickListener;
import unnamed.WheelItemSelectListener;
import unnamed.WheelStyle;

/**
 * A picker list: shows its data through a WheelAdapter and keeps one item selected. A tap selects
 * the item; the select listener hears of every change of the selection.
 */
public class WheelView<T> extends ListView {
    /**
     * This view's own list; setData copies into it, so later changes to the caller's list are not
     * seen.
     */
    private final List<T> data = new ArrayList<>();
    private WheelStyle style;
    private WheelAdapter<T> wheelAdapter;
    private int selectedIndex = -1;
    private WheelItemSelectListener selectListener;
    private WheelItemClickListener<T> clickListener;

    public WheelView(Context context) {
        super(context);
        init();
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setSelectedIndex(position);
                // Guards against a tapped position beyond the data, as can happen with header or
                // footer rows.
                if (clickListener != null && position < data.size()) {
                    clickListener.onItemClick(position, data.get(position));
                }
            }
        });
    }

    public void setData(List<T> items) {
        data.clear();
        if (items != null) {
            data.addAll(items);
        }
        if (wheelAdapter != null) {
            // WheelAdapter.setData copies this list into its own, so the adapter holds an
            // independent copy.
            wheelAdapter.setData(data);
        }
    }

    public List<T> getData() {
        // Returns the live list, so changes made through it skip the adapter until setData is
        // called again.
        return data;
    }

    public void setStyle(WheelStyle wheelStyle) {
        style = wheelStyle;
        // A null style leaves the background and divider as they are.
        if (style != null) {
            setBackgroundColor(style.backgroundColor);
            // Dividers are only ever removed here; a later style with showDivider set does not
            // restore their height.
            if (!style.showDivider) {
                setDividerHeight(0);
            }
        }
        if (wheelAdapter != null) {
            wheelAdapter.setStyle(style);
        }
    }

    public void setAdapter(WheelAdapter<T> adapter) {
        wheelAdapter = adapter;
        if (adapter != null) {
            // Style, data and selection are pushed into the adapter before super.setAdapter, so
            // the first layout already shows them. A null style is ignored by
            // WheelAdapter.setStyle.
            adapter.setStyle(style);
            adapter.setData(data);
            adapter.setSelectedIndex(selectedIndex);
        }
        super.setAdapter(adapter);
    }

    /** Selects the item at index (ignored outside the data) and tells the select listener. */
    public void setSelectedIndex(int index) {
        // Indexes outside the data are ignored without telling anyone, which includes every index
        // when the data is empty.
        if (index < 0 || index >= data.size()) {
            return;
        }
        selectedIndex = index;
        if (wheelAdapter != null) {
            wheelAdapter.setSelectedIndex(index);
        }
        // Scrolls the list so the selected row is at the top.
        setSelection(index);
        if (selectListener != null) {
            // The listener is told even when the index is the one already selected.
            selectListener.onItemSelected(index, data.get(index));
        }
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setOnWheelItemSelectedListener(WheelItemSelectListener listener) {
        selectListener = listener;
    }

    public void setOnWheelItemClickListener(WheelItemClickListener<T> listener) {
        clickListener = listener;
    }
}
