/*
 * Shows chosen people and departments as a horizontally scrolling row of text chips drawn from the
 * adapter's list. Each change the adapter reports rebuilds every chip from scratch, unless a
 * beginUpdate/endUpdate bracket is open. In that case the rebuild waits for the last endUpdate,
 * which also scrolls to the right end. Tapping a chip removes its item and tells the listener,
 * while removeItem removes one without telling it. A positive maximum width caps the measured
 * width.
 */
package com.alibaba.android.user.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.user.contact.org.model.SelectModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The row of chosen items on a chooser screen, one chip each; tapping a chip removes it.
 */
public class SelectorHorizontalListView extends HorizontalScrollView {

    /**
     * Told of each item the user removes, whether by tapping its chip or through removeLastItem;
     * removeItem never calls it.
     */
    public interface OnItemRemovedListener {
        void onItemRemoved(SelectModel selectModel);
    }

    /** The chips' items; notifyDataSetChanged redraws the row. */
    public static class SelectorAdapter extends BaseAdapter {
        public final List<SelectModel> items = new ArrayList<SelectModel>();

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
            // A TextView convertView is reused, but rebuild always passes null, so there every
            // chip is a fresh TextView.
            TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
            SelectModel model = items.get(position);
            // A DEPT item with a dept shows the department name; a DEPT item whose dept is null
            // falls through to the user branch; with neither, name stays null and the chip is
            // blank.
            String name = null;
            if (model.type == SelectModel.ModelType.DEPT && model.dept != null) {
                name = model.dept.deptName;
            } else if (model.user != null) {
                name = model.user.displayName;
            }
            view.setText(name);
            return view;
        }
    }

    public final SelectorAdapter adapter = new SelectorAdapter();
    private final LinearLayout container;
    private OnItemRemovedListener onItemRemovedListener;
    private int maxWidth;
    private int itemWidth;
    /**
     * Nesting depth of beginUpdate calls; adapter changes rebuild the row only while it is 0.
     */
    private int updating;

    public SelectorHorizontalListView(Context context) {
        this(context, null);
    }

    public SelectorHorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        addView(container);
        // Fires on every notifyDataSetChanged, so direct edits to adapter.items show only after a
        // notify or a closing endUpdate.
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                if (updating == 0) {
                    rebuild();
                }
            }
        });
    }

    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
        requestLayout();
    }

    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
        // Rebuilds at once, even inside an update bracket, so existing chips take the new width.
        rebuild();
    }

    public void setOnItemRemovedListener(OnItemRemovedListener listener) {
        this.onItemRemovedListener = listener;
    }

    /** Holds back redraws until the matching endUpdate. */
    public void beginUpdate() {
        updating++;
    }

    public void endUpdate() {
        // Surplus endUpdate calls at depth 0 do nothing; e.g. begin, begin, end, end rebuilds
        // once, on the second end.
        if (updating > 0 && --updating == 0) {
            rebuild();
            fullScroll(FOCUS_RIGHT);
        }
    }

    /** Removes the item without telling the listener (the caller already knows). */
    public void removeItem(SelectModel model) {
        for (int i = 0; i < adapter.items.size(); i++) {
            // Only the first item matching by sameItem is removed.
            if (adapter.items.get(i).sameItem(model)) {
                adapter.items.remove(i);
                adapter.notifyDataSetChanged();
                return;
            }
        }
    }

    /** Removes the last chip, as if the user tapped it. */
    public void removeLastItem() {
        if (!adapter.items.isEmpty()) {
            removeByUser(adapter.items.size() - 1);
        }
    }

    void removeByUser(int position) {
        // position must be in range; the listener hears after the row was notified, so it sees the
        // list without the item.
        SelectModel model = adapter.items.remove(position);
        adapter.notifyDataSetChanged();
        if (onItemRemovedListener != null) {
            onItemRemovedListener.onItemRemoved(model);
        }
    }

    private void rebuild() {
        container.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            View chip = adapter.getView(i, null, container);
            // Each chip's click captures its index at build time, which is valid because every
            // removal notifies and so rebuilds the row with fresh indexes.
            final int position = i;
            chip.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    removeByUser(position);
                }
            });
            // An itemWidth of 0 or less lets each chip wrap its text.
            container.addView(chip, new LinearLayout.LayoutParams(itemWidth > 0 ? itemWidth : LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (maxWidth > 0) {
            int size = MeasureSpec.getSize(widthMeasureSpec);
            // An unbounded width, or one above maxWidth, becomes AT_MOST maxWidth; e.g. maxWidth
            // 600 turns an EXACTLY 800 spec into AT_MOST 600, while an EXACTLY 500 spec passes
            // unchanged.
            if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED || size > maxWidth) {
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
