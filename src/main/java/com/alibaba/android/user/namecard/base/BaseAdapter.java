/*
 * Feeds a RecyclerView from a list of ViewTypeResolver items, with a NameCardViewHolderFactory
 * choosing layouts and holders. Each item reports its view type by asking the factory.
 * RecyclerView passes that type to onCreateViewHolder, where the factory maps it to a layout
 * resource and a holder. onBindViewHolder then hands the item at that position to the holder's
 * bind.
 */
package com.alibaba.android.user.namecard.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseViewHolder;
import unnamed.NameCardViewHolderFactory;
import unnamed.ViewHolderFactory;
import unnamed.ViewTypeResolver;

public class BaseAdapter extends RecyclerView.Adapter {

    private Context context;
    private ViewHolderFactory holderFactory;
    private List<ViewTypeResolver> items = new ArrayList<>();
    private Interpolator interpolator = new LinearInterpolator();
    private int duration = 300;
    private boolean enabled = false;
    private int selectedPosition = -1;

    public BaseAdapter(Context context) {
        this.context = context;
        holderFactory = new NameCardViewHolderFactory();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // Every holder the factory creates must be a BaseViewHolder; any other type throws
        // ClassCastException at this cast.
        BaseViewHolder viewHolder = (BaseViewHolder) holder;
        if (viewHolder != null) {
            viewHolder.bind(getItem(i));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Here i is the view type from getItemViewType, not a position.
        int layoutResId = holderFactory.getLayoutResId(i);
        View view = LayoutInflater.from(context).inflate(layoutResId, viewGroup, false);
        return holderFactory.createViewHolder(i, view);
    }

    /**
     * Returns null instead of throwing for any position outside 0..size-1; for example, position 5
     * in a five-item list gives null.
     */
    private ViewTypeResolver getItem(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }





    /**
     * Copies the caller's elements into the adapter's own list, so later changes to the caller's
     * list are not seen here. Passing null clears the list, and the whole list is then redrawn.
     */
    public final void setItems(List<ViewTypeResolver> datas) {
        items.clear();
        if (datas != null) {
            items.addAll(datas);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        ViewTypeResolver item = getItem(position);
        // A position with no item reports view type -1.
        return item != null ? item.getViewType(holderFactory) : -1;
    }
}
