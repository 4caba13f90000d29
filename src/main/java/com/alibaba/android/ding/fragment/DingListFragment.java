/*
 * Lists the data center's dings on the Ding tab. A listener for all dings is added in
 * onActivityCreated and removed in onDestroy. Each data-set change replaces the local list with
 * the ordered, then the unordered, dings and redraws. refreshList filters a copy through the list
 * helper, sorts it, fills the adapter and switches between the list and the empty view. A pull
 * starts a server sync, and the next redraw ends the spinner.
 */
package com.alibaba.android.ding.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.alibaba.android.ding.base.interfaces.DingInterface;
import com.alibaba.android.ding.base.objects.IDataDingProvider;
import com.alibaba.android.ding.base.objects.ObjectDing;
import com.alibaba.android.dingtalkbase.widgets.views.swiperefresh.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.DingDataProvider;
import unnamed.DingListHelper;
import unnamed.DingLogger;
import unnamed.DingSortHelper;
import unnamed.OverdueTaskAdapter;
import unnamed.R;

/**
 * The home screen's Ding tab: the dings that the data center holds (neither deleted nor cleared),
 * newest first; a tap opens the ding's detail page.
 */
public class DingListFragment extends BaseDingNotifyCenterFragment {
    /**
     * Made in createAdapter and null until then, which refreshList checks.
     */
    private OverdueTaskAdapter adapter;
    /**
     * The last full data set received, rebuilt on each change and never merged.
     */
    private final List<ObjectDing> dings = new ArrayList<>();

    private final ObjectDing.DataSetListener dataSetListener = new ObjectDing.DataSetListener() {
        @Override
        public void onDataSetChanged(List<ObjectDing> orderlyData, List<ObjectDing> orderlessData) {
            // Cleared first so dings dropped from the data set also leave the list.
            dings.clear();
            if (orderlyData != null) {
                dings.addAll(orderlyData);
            }
            if (orderlessData != null) {
                dings.addAll(orderlessData);
            }
            DingLogger.log("dingListFragment, onDataSetChanged: ", String.valueOf(dings.size()));
            refreshList();
        }
    };

    public static DingListFragment newInstance(Bundle args) {
        DingListFragment fragment = new DingListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ding_fragment_ding_list;
    }

    @Override
    public BaseAdapter createAdapter() {
        // The current time is taken once, when the adapter is made.
        adapter = new OverdueTaskAdapter(getActivity(), listView, 2, System.currentTimeMillis());
        return adapter;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        emptyView.setEmptyImageResource(R.drawable.ding_icon_ding_new_empty);
        emptyView.setEmptyTextContent(R.string.dt_ding_empty_content_v2);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads from the adapter's filtered and sorted items, not the dings field, so the
                // position matches the row tapped.
                ObjectDing ding = adapter.getItem(position);
                DingInterface.getInstance().openDingDetail(getActivity(), ding.getDingId());
            }
        });
        // A pull asks the server again; the lists it answers end the refresh.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                DingDataProvider.getInstance().dataCenter.startSync();
            }
        });
        // Added after the views are set up; onDestroy removes it.
        DingDataProvider.getInstance().addDataSetObserver(IDataDingProvider.DataSetType.DingAll, dataSetListener);
    }

    @Override
    public void onDestroy() {
        // Removed before the superclass teardown, so no later change reaches this fragment.
        DingDataProvider.getInstance().removeDataSetObserver(IDataDingProvider.DataSetType.DingAll, dataSetListener);
        super.onDestroy();
    }

    void refreshList() {
        // A change that comes before the adapter or the view exists is not drawn, but the dings
        // field keeps it for the next redraw.
        if (adapter == null || getView() == null) {
            return;
        }
        // The helper gets a copy, so the dings field stays as received.
        List<ObjectDing> shown = DingListHelper.getInstance().getDings(new ArrayList<>(dings));
        Collections.sort(shown, DingSortHelper.DEFAULT_COMPARATOR);
        adapter.items.clear();
        adapter.items.addAll(shown);
        adapter.notifyDataSetChanged();
        // Every redraw ends both the first loading indicator and a pull's refresh spinner.
        loadingIndicator.setVisibility(View.GONE);
        refreshLayout.setRefreshing(false);
        // The shown list, not the dings field, picks the view: dings all filtered out give the
        // empty view even when dings holds items.
        emptyView.setVisibility(shown.isEmpty() ? View.VISIBLE : View.GONE);
        listView.setVisibility(shown.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void scrollToTop() {
        if (listView != null) {
            // Jumps to the first row; it does nothing while the list view is null.
            listView.setSelection(0);
        }
    }
}
