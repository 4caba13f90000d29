package com.alibaba.dingtalk.cspace.listbase;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/** The rows of a space list; in mode 2 rows show whether they are picked. */
public abstract class CSpaceListBaseAdapter<T> extends BaseAdapter {
    protected final Context context;
    protected final List<T> data = new ArrayList<T>();
    /** 1 browsing, 2 picking rows to delete. */
    public int mode = 1;

    public CSpaceListBaseAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<T> items) {
        data.clear();
        if (items != null) {
            data.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public boolean isSelected(T item) {
        return false;
    }

    /** Picks the row's item or lets it go. */
    public void setSelected(T item, boolean selected) {
    }
}
