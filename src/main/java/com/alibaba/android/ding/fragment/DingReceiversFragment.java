package com.alibaba.android.ding.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.ding.base.objects.ObjectDing;

import java.util.ArrayList;
import java.util.List;

import unnamed.DingDataProvider;
import unnamed.IntentUtils;
import unnamed.R;

/**
 * One tab of a ding's confirmation page: the receivers who confirmed it, or those who have not
 * (argument "confirmed"). The ding is the one that the page's intent names ("ding_id"). In
 * choosing mode (any mode but 2) the receivers can be ticked.
 */
public class DingReceiversFragment extends BaseDingListOperationFragment {
    private ArrayAdapter<String> adapter;
    private ListView listView;
    private TextView emptyView;
    final List<Long> uids = new ArrayList<>();

    public static DingReceiversFragment newInstance(boolean confirmed) {
        DingReceiversFragment fragment = new DingReceiversFragment();
        Bundle args = new Bundle();
        args.putBoolean("confirmed", confirmed);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ding_fragment_receivers;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        listView = (ListView) mRootView.findViewById(R.id.ding_receivers_list);
        emptyView = (TextView) mRootView.findViewById(R.id.ding_receivers_empty);
        adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_multiple_choice, new ArrayList<String>());
        listView.setAdapter(adapter);
        onModeChanged(choosingMode);
        loadIfAdded();
        return mRootView;
    }

    /** The tab that the user picks loads the reload that the page left pending for it. */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            reloadIfPending();
        }
    }

    private boolean confirmed() {
        return getArguments() != null && getArguments().getBoolean("confirmed");
    }

    @Override
    protected void clearData() {
        uids.clear();
        if (adapter != null) {
            adapter.clear();
        }
    }

    /** Lists the receivers that the held ding knows, for this tab. */
    @Override
    protected void fetchData() {
        if (adapter == null || getActivity() == null) {
            loadStarted = false;
            return;
        }
        String dingId = IntentUtils.getStringExtra(getActivity().getIntent(), "ding_id");
        ObjectDing ding = DingDataProvider.getInstance().dataCenter.findDing(dingId);
        clearData();
        if (ding != null) {
            uids.addAll(confirmed() ? ding.confirmedUids : ding.unconfirmedUids);
        }
        for (Long uid : uids) {
            adapter.add(getString(R.string.ding_receiver_item, uid));
        }
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(uids.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onModeChanged(int mode) {
        if (listView != null) {
            listView.setChoiceMode(mode == 2 ? ListView.CHOICE_MODE_NONE : ListView.CHOICE_MODE_MULTIPLE);
            if (mode == 2) {
                listView.clearChoices();
            }
        }
    }
}
