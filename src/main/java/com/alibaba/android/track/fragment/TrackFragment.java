/*
 * Displays a horizontal list of tracked items with an optional title, hiding its root view
 * whenever the list is empty. A presenter is notified once the activity exists and later delivers
 * item lists through onModelsLoaded, possibly off the UI thread. A single tap on the list
 * broadcasts a reset-clean-bars action, which BaseTrackActivity receivers pick up. The host may
 * set a callback to hear about each list update.
 */
package com.alibaba.android.track.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.DingtalkBaseFragment;

import java.util.List;

import unnamed.CollectionUtils;
import unnamed.UiUtils;
import com.alibaba.android.rimet.R;
import unnamed.TrackBroadcasts;
import unnamed.TrackCallbacks;
import unnamed.TrackLogger;
import unnamed.TrackRecyclerAdapter;

public class TrackFragment extends DingtalkBaseFragment implements TrackCallbacks.ModelCallback {
    private TrackRecyclerAdapter adapter;
    /**
     * Optional; set by the host and called after every list update.
     */
    Callback2 callback;
    /**
     * Set from outside before onActivityCreated so the initial state change can reach it.
     */
    TrackCallbacks.StateListener presenter;
    private RecyclerView recentList;
    private TextView titleView;
    /**
     * Must be set before onCreateView; an empty or null title hides the title view.
     */
    String title;

    public interface Callback2 {
        void onListUpdated();
    }

    /**
     * May be called from any thread, so the view work is posted to the UI thread. Calls arriving
     * after the activity has died are dropped.
     */
    public final void onModelsLoaded(final List items) {
        TrackLogger.logMessage("track", "TrackFragment.update:%s", items == null ? "null" : Integer.valueOf(items.size()));
        Activity activity = getActivity();
        if (activity != null && UiUtils.isActivityAlive(activity)) {
            activity.runOnUiThread(new Runnable() {
                public final void run() {
                    // A null or empty list hides the whole fragment (GONE); any items make it
                    // visible again.
                    if (!CollectionUtils.isEmpty(items)) {
                        TrackFragment.this.mRootView.setVisibility(0);
                    } else {
                        TrackFragment.this.mRootView.setVisibility(8);
                    }
                    if (TrackFragment.this.adapter != null) {
                        TrackRecyclerAdapter trackAdapter = TrackFragment.this.adapter;
                        List list = items;
                        // Clears the adapter's items and refills them in place, so a null list
                        // leaves the adapter empty.
                        trackAdapter.mItems.clear();
                        if (!CollectionUtils.isEmpty(list)) {
                            trackAdapter.mItems.addAll(list);
                        }
                        trackAdapter.notifyDataSetChanged();
                    }
                    // The callback runs after the adapter has been notified, so it sees the new
                    // item count.
                    if (TrackFragment.this.callback != null) {
                        TrackFragment.this.callback.onListUpdated();
                    }
                }
            });
        }
    }

    /**
     * mRootView is inflated by the superclass from getLayoutId, so it must be read only after the
     * super call.
     */
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        this.titleView = (TextView) this.mRootView.findViewById(R.id.tv_title);
        this.recentList = (RecyclerView) this.mRootView.findViewById(R.id.rv_recent);
        if (TextUtils.isEmpty(this.title)) {
            this.titleView.setVisibility(View.GONE);
        } else {
            this.titleView.setVisibility(View.VISIBLE);
            this.titleView.setText(this.title);
        }
        // Returning false from onSingleTapUp leaves the touch unconsumed, so the RecyclerView
        // still scrolls and handles item clicks.
        GestureDetector gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            public final boolean onSingleTapUp(MotionEvent e) {
                // Passes -1 as the tick, the same default the receiver uses when it reads this
                // extra.
                TrackBroadcasts.sendResetCleanBars(TrackFragment.this.getContext(), -1L);
                return false;
            }
        });
        this.recentList.setOnTouchListener(new View.OnTouchListener() {
            public final boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });
        this.adapter = new TrackRecyclerAdapter(getActivity());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        // Orientation 0 is horizontal, so items scroll sideways in a single row.
        linearLayoutManager.setOrientation(0);
        this.recentList.setLayoutManager(linearLayoutManager);
        this.recentList.setAdapter(this.adapter);
        return this.mRootView;
    }

    /**
     * The presenter is told about the state change only once the view and adapter exist, so any
     * load it starts can fill them.
     */
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (this.presenter != null) {
            this.presenter.onStateChanged();
        }
    }

    protected final int getLayoutId() {
        return R.layout.track_fragment_track;
    }

    /**
     * Empty only when both the presenter and adapter exist, the presenter reports not enabled, and
     * the adapter holds zero items; a missing presenter or adapter yields false.
     */
    public final boolean isEmptyState() {
        return (this.presenter == null || this.adapter == null || this.presenter.isEnabled() || this.adapter.getItemCount() != 0) ? false : true;
    }
}
