package com.alibaba.dingtalk.cspace.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A recycler adapter over a list of items (the body). Subclasses give each body item its view type,
 * build its holder and bind it; a holder factory builds the ones they leave out. This list has no
 * header rows, so body and adapter positions are the same.
 */
public abstract class CsRecyclerViewAdapter<T> extends RecyclerView.Adapter<CsRecyclerViewAdapter.ViewHolder> {

    /** Builds the holder of a view type. */
    public interface ViewHolderFactory {
        ViewHolder createViewHolder(ViewGroup parent, int viewType);
    }

    /** Told when a row is tapped, with the row's body position. */
    public interface OnItemListener {
        void onItemClick(View view, int bodyPosition);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    protected final Context context;
    protected final List<T> dataList = new ArrayList<T>();
    protected OnItemListener itemListener;
    private ViewHolderFactory viewHolderFactory;

    public CsRecyclerViewAdapter(Context context) {
        this.context = context;
    }

    public void setViewHolderFactory(ViewHolderFactory factory) {
        this.viewHolderFactory = factory;
    }

    public int getHeaderCount() {
        return 0;
    }

    public int getBodyCount() {
        return dataList.size();
    }

    public boolean isBodyPosition(int position) {
        int bodyPosition = position - getHeaderCount();
        return bodyPosition >= 0 && bodyPosition < getBodyCount();
    }

    public T getItem(int bodyPosition) {
        return bodyPosition >= 0 && bodyPosition < dataList.size() ? dataList.get(bodyPosition) : null;
    }

    public abstract int getDentryViewType(int bodyPosition);

    public abstract ViewHolder createDentryViewHolder(ViewGroup parent, int viewType);

    public abstract void bindDentryHolder(ViewHolder holder, int bodyPosition);

    @Override
    public int getItemCount() {
        return getHeaderCount() + getBodyCount();
    }

    @Override
    public int getItemViewType(int position) {
        return getDentryViewType(position - getHeaderCount());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = createDentryViewHolder(parent, viewType);
        if (holder == null && viewHolderFactory != null) {
            holder = viewHolderFactory.createViewHolder(parent, viewType);
        }
        // A view type that no holder takes (an entry that can't be resolved) gets an empty row.
        return holder != null ? holder : new ViewHolder(new View(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (isBodyPosition(position)) {
            bindDentryHolder(holder, position - getHeaderCount());
        }
    }
}
