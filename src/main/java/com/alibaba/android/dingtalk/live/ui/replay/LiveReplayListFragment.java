/*
 * Keeps one shared list, adapter.replays, which onCreate creates empty and each loaded page
 * extends. onViewCreated hands the host listener to the adapter, attaches the list, registers the
 * title receiver and asks for the first page; onScroll asks for more when the last row shows.
 * loadMore requests records starting at the current list size, and its callback appends them and
 * clears the in-flight flag.
 */
package com.alibaba.android.dingtalk.live.ui.replay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.alibaba.android.dingtalk.livebase.model.ListLiveRecordsReqObject;
import com.alibaba.android.dingtalk.livebase.model.ListLiveRecordsRspObject;
import com.alibaba.android.dingtalk.livebase.model.LiveInfoObject;
import com.alibaba.android.dingtalkbase.DingtalkBaseFragment;
import com.alibaba.android.rimet.R;
import com.alibaba.wukong.Callback;

import java.util.ArrayList;

import unnamed.CallbackProxyFactory;
import unnamed.LiveApi;
import unnamed.LiveLogger;
import android.support.v4.content.LocalBroadcastManager;
import unnamed.ReplayListAdapter;
import unnamed.AppStringUtils;

/**
 * One tab of the replay list: the conversation's live records (all, or one anchor's when the
 * "anchorId" argument is set), a page of 20 at a time, the next page when the list is scrolled to
 * its end. Row actions go to the host screen; a record renamed meanwhile shows its new title.
 */
public class LiveReplayListFragment extends DingtalkBaseFragment implements AbsListView.OnScrollListener {
    /**
     * Also sent as the request's count, so a page never asks for more than 20 records.
     */
    static final int PAGE_SIZE = 20;
    /**
     * Must be set before onViewCreated, which copies it into the adapter once; a later assignment
     * does not reach the adapter.
     */
    ReplayListAdapter.ReplayActionListener host;
    ReplayListAdapter adapter;
    private String cid;
    private long anchorId;
    /**
     * True while a request is in flight, so repeated scroll callbacks don't send the same page
     * twice.
     */
    private boolean loading;
    /**
     * Set when a page says isEnd or comes back null; nothing shown resets it, so paging stops for
     * good.
     */
    private boolean endReached;
    /**
     * Every record with the broadcast uuid gets the new title; a missing uuid matches none, yet
     * the list is still redrawn.
     */
    private final BroadcastReceiver titleReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String uuid = intent.getStringExtra("liveUuid");
            for (LiveInfoObject replay : adapter.replays) {
                if (uuid != null && uuid.equals(replay.liveUuid)) {
                    replay.title = intent.getStringExtra("intent_extra_live_title");
                }
            }
            adapter.notifyDataSetChanged();
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live_replay_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        boolean dataViewEnabled = false;
        if (args != null) {
            cid = args.getString("cid");
            // 0 when the argument is absent, which asks for every anchor's records.
            anchorId = args.getLong("anchorId", 0L);
            dataViewEnabled = args.getBoolean("intent_extra_view_data_enabled", false);
        }
        // The adapter and its empty list are made here so loadMore and the receiver always find
        // them, and the first request starts at index 0.
        adapter = new ReplayListAdapter(getContext(), dataViewEnabled);
        adapter.replays = new ArrayList<>();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter.listener = host;
        ListView listView = (ListView) view.findViewById(R.id.list_view);
        listView.setAdapter(adapter);
        listView.setEmptyView(view.findViewById(R.id.empty));
        listView.setOnScrollListener(this);
        // Paired with the unregister in onDestroyView, so the receiver lives only as long as this
        // view.
        LocalBroadcastManager.getInstance(view.getContext()).registerReceiver(titleReceiver,
                new IntentFilter("intent_action_live_title_changed"));
        loadMore();
    }

    @Override
    public void onDestroyView() {
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(titleReceiver);
        super.onDestroyView();
    }

    /** Drops a record that was deleted elsewhere. */
    public void refreshList(LiveInfoObject object) {
        if (adapter != null) {
            adapter.removeReplay(object);
        }
    }

    void loadMore() {
        if (loading || endReached) {
            return;
        }
        loading = true;
        ListLiveRecordsReqObject request = new ListLiveRecordsReqObject();
        request.cid = cid;
        request.anchorId = anchorId;
        // The next index is the number already shown; after two full pages that is 40, so the
        // third request starts at record 40.
        request.index = adapter.replays.size();
        request.count = PAGE_SIZE;
        Callback<ListLiveRecordsRspObject> callback = CallbackProxyFactory.create(new Callback<ListLiveRecordsRspObject>() {
            @Override
            public void onSuccess(ListLiveRecordsRspObject page) {
                loading = false;
                // A null page ends paging as well, so an empty answer does not trigger endless
                // requests.
                endReached = page == null || page.isEnd;
                if (page != null && page.records != null) {
                    adapter.replays.addAll(page.records);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onProgress(ListLiveRecordsRspObject page, int progress) {
            }

            @Override
            public void onException(String code, String reason) {
                // Only the flag is cleared, not endReached, so the next scroll to the end retries
                // the same page.
                loading = false;
                LiveLogger.log(AppStringUtils.concat("listLiveRecords failed, code=", code, ", reason=", reason));
            }
        }, Callback.class, getActivity());
        LiveApi.getInstance().listRecords(request, callback);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // An empty list is skipped; with first row 5, 10 visible and 15 in total, 5 + 10 >= 15
        // loads more, and the guard in loadMore absorbs the many repeated calls.
        if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
            loadMore();
        }
    }
}
