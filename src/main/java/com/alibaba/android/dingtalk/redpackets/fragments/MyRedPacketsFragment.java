package com.alibaba.android.dingtalk.redpackets.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.DingtalkBaseFragment;
import com.alibaba.android.rimet.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import unnamed.RedPacketListAdapter;

/**
 * One tab of the balance screen: this year's red packets (received or sent), a page of 20 at a
 * time, with the year's totals above them.
 */
public abstract class MyRedPacketsFragment<T> extends DingtalkBaseFragment {
    protected static final int PAGE_SIZE = 20;

    protected final ArrayList<T> items = new ArrayList<T>();
    protected RedPacketListAdapter<T> adapter;
    protected TextView summaryView;
    protected int year = Calendar.getInstance().get(Calendar.YEAR);

    /** 0 for sent red packets, 1 for received ones (RedPacketListAdapter's page types). */
    protected abstract int getPageType();

    /** Asks for the page after the first {@code cursor} packets; answers through onPage. */
    protected abstract void load(int cursor);

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_redpackets;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = super.onCreateView(inflater, container, savedInstanceState);
        summaryView = (TextView) mRootView.findViewById(R.id.tv_summary);
        ListView listView = (ListView) mRootView.findViewById(R.id.list_redpackets);
        adapter = new RedPacketListAdapter<T>(getActivity(), items, getPageType());
        listView.setAdapter(adapter);
        listView.setEmptyView(mRootView.findViewById(R.id.tv_empty));
        return mRootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        reload(true);
    }

    /** Loads the first page again (after a bind, a send, ...). */
    public void reload(boolean showLoading) {
        load(0);
    }

    /** A page arrived: the first page replaces the list, later ones are appended. */
    protected final void onPage(int cursor, List<T> page, String summary) {
        if (!isAdded()) {
            return;
        }
        if (cursor == 0) {
            items.clear();
        }
        if (page != null) {
            items.addAll(page);
        }
        summaryView.setText(summary);
        adapter.notifyDataSetChanged();
    }
}
