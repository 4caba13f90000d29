/*
 * Shows EmotionItem pictures in a seven-column GridView through an inner adapter that reads this
 * view's own items list. setItems refills that list and refreshes the adapter, and a tapped cell's
 * item goes through performEmotionClick to whichever listener applies.
 */
package com.alibaba.android.dingtalkbase.widgets.views.Emotion;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid of emotion pictures. A tap hands the item to the emotion listener, else to the item
 * listener.
 */
public class EmotionGridView extends GridView {
    /**
     * Backing list of the adapter; only setItems changes it, so it holds a copy of the entries
     * last given.
     */
    private final List<EmotionItem> items = new ArrayList<>();
    private OnEmotionClickListener emotionClickListener;
    private OnItemClickListener itemClickListener;

    public EmotionGridView(Context context) {
        this(context, null);
    }

    public EmotionGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNumColumns(7);
        setAdapter(new BaseAdapter() {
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
                // Reuses a recycled ImageView when the grid offers one, and sets the picture from
                // the cell's resId on every call, because a recycled view still shows its old
                // picture.
                ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(getContext());
                view.setImageResource(items.get(position).resId);
                return view;
            }
        });
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes items directly, which matches the adapter because both read
                // the same list.
                performEmotionClick(items.get(position));
            }
        });
    }

    public void setItems(List<EmotionItem> list) {
        // Copies the entries, so later changes to the caller's list do not reach the grid, and
        // null just clears it. notifyDataSetChanged then makes the grid re-read getCount and
        // redraw.
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        ((BaseAdapter) getAdapter()).notifyDataSetChanged();
    }

    public void setOnEmotionClickListener(OnEmotionClickListener listener) {
        this.emotionClickListener = listener;
    }

    public void setOnEmotionItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void performEmotionClick(EmotionItem item) {
        // The emotion listener wins: the item listener is reached only while no emotion listener
        // is set, and with neither set the tap is dropped.
        if (emotionClickListener != null) {
            emotionClickListener.onEmotionClick(item);
        } else if (itemClickListener != null) {
            itemClickListener.onItemClick(item);
        }
    }

    /** One cell: its picture and what it stands for (a static emotion, an emoji, a custom one). */
    public static class EmotionItem {
        public int resId;
        public Object data;

        public EmotionItem(int resId, Object data) {
            this.resId = resId;
            this.data = data;
        }
    }

    public interface OnEmotionClickListener {
        void onEmotionClick(EmotionItem item);
    }

    public interface OnItemClickListener {
        void onItemClick(EmotionItem item);
    }
}
