/*
 * Backs a BaseAdapter with a list that callers replace as a whole. Counts and items come straight
 * from that list, and each item's id is its position.
 */
package com.alibaba.dingtalk.cspace.listbase;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/** A list adapter over an array list of items; subclasses make the rows. */
public abstract class ArrayListAdapter<T> extends BaseAdapter {
    protected final Context mContext;
    protected List<T> mList = new ArrayList<T>();

    public ArrayListAdapter(Context context) {
        mContext = context;
    }

    public void setList(List<T> list) {
        // The given list is kept as is, so later changes to it show after the next notify. A null
        // list becomes an empty list, so getCount never fails.
        mList = list == null ? new ArrayList<T>() : list;
        notifyDataSetChanged();
    }

    public List<T> getList() {
        return mList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
