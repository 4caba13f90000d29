/*
 * Shows a horizontal row of text entries, one per item, and keeps the items list and the child
 * views in the same order so that item i is child i. addItem appends an entry built by entryFor.
 * removeItem drops the item and the child at the same index, and tapping an entry removes it and
 * notifies removedListener. maxWidth caps the width the row is measured with.
 */
package com.alibaba.android.dingtalkbase.widgets.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of the chosen people: one entry per item, named by the data generator; tapping an entry
 * takes it out and tells the removal listener.
 */
public class AvatorHorizontalListView<T> extends android.widget.LinearLayout {
    /**
     * Runs parallel to the child views; removeItem uses an item's index here as its child index.
     */
    private final List<T> items = new ArrayList<>();
    private AvatarDataGenerator generator;
    private OnItemRemovedListener removedListener;
    private int maxWidth;
    private int itemWidth;

    public AvatorHorizontalListView(Context context) {
        super(context);
    }

    public AvatorHorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AvatorHorizontalListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public List<T> getItems() {
        return new ArrayList<>(items);
    }

    public void addItem(T item) {
        // Null items and items already held (compared by equals) are ignored, so each item has
        // exactly one entry.
        if (item == null || items.contains(item)) {
            return;
        }
        items.add(item);
        addView(entryFor(item));
    }

    public void removeItem(T item) {
        // An unknown item gives -1 and changes nothing; this path never calls the removal
        // listener.
        int index = items.indexOf(item);
        if (index >= 0) {
            items.remove(index);
            removeViewAt(index);
        }
    }

    /**
     * Unlike removeItem, this reports the removed item to the listener; with no items it does
     * nothing.
     */
    public void removeLastItem() {
        if (!items.isEmpty()) {
            T last = items.get(items.size() - 1);
            removeItem(last);
            if (removedListener != null) {
                removedListener.onItemRemoved(last);
            }
        }
    }

    public void clearItems() {
        items.clear();
        removeAllViews();
    }

    private View entryFor(final T item) {
        TextView entry = new TextView(getContext());
        // The name is read only when the entry is built, so setting a generator later does not
        // rename existing entries. With no generator, or a null name, the entry shows
        // String.valueOf(item).
        String name = generator == null ? null : generator.getDisplayName(item);
        entry.setText(name == null ? String.valueOf(item) : name);
        entry.setPadding(8, 0, 8, 0);
        // Only entries built after setItemWidth get this minimum width.
        if (itemWidth > 0) {
            entry.setMinWidth(itemWidth);
        }
        entry.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                removeItem(item);
                if (removedListener != null) {
                    removedListener.onItemRemoved(item);
                }
            }
        });
        return entry;
    }

    public void setAvatarDataGenerator(Object object) {
        // Any object that is not an AvatarDataGenerator, null included, clears the generator.
        generator = object instanceof AvatarDataGenerator ? (AvatarDataGenerator) object : null;
    }

    public void setOnItemRemovedListener(OnItemRemovedListener listener) {
        removedListener = listener;
    }

    public void setMaxWidth(int value) {
        maxWidth = value;
    }

    public Object setItemWidth(int value) {
        itemWidth = value;
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Lowers the offered width to maxWidth but keeps the spec's mode, e.g. with maxWidth 300
        // and 500 offered the row is measured at 300; a maxWidth of 0 turns the cap off.
        if (maxWidth > 0 && MeasureSpec.getSize(widthMeasureSpec) > maxWidth) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.getMode(widthMeasureSpec));
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public interface AvatarDataGenerator {

        String getDisplayName(Object o);

        String getMediaId(Object o);
    }

    public interface OnItemRemovedListener {

        void onItemRemoved(Object obj);
    }
}
