// Stand-in for the mail module's list adapter over a list of items; subclasses make the rows.
package com.alibaba.alimei.cmail.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class ArrayListAdapter<T> extends BaseAdapter {

    protected Context context;
    /** The items shown; {@link #items} is the same list. */
    protected List<T> list;
    protected List<T> items;

    public ArrayListAdapter(Context context) {
        this(context, new ArrayList<T>());
    }

    public ArrayListAdapter(Context context, List<T> items) {
        this.context = context;
        this.list = items != null ? items : new ArrayList<T>();
        this.items = this.list;
    }

    /** Shows the given items; null shows none. */
    public void setData(List<T> data) {
        this.list = data != null ? data : new ArrayList<T>();
        this.items = this.list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        return position >= 0 && position < list.size() ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
