package com.alibaba.android.teleconf.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.teleconf.presenters.conf.ConfContract;

/** A list adapter that tells a listener about taps on a row and on a row's action buttons. */
public abstract class BaseRecyclerViewAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public interface OnItemClickListener {
        void onItemClick(View view, int pos);

        void onItemAction(View view, int pos, ConfContract.ConfAction action);
    }

    protected OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }
}
