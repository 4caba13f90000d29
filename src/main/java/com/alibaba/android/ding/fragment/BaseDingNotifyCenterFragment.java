/*
 * Base for notification-center tabs that show an adapter-backed list under a swipe-to-refresh
 * layout. onCreateView lets the superclass set up mRootView, then binds the refresh layout, list,
 * progress bar and empty view by id and sets the refresh colours. onActivityCreated then installs
 * the subclass's adapter and the refresh and scroll listeners, so it depends on those views
 * already being bound. A pull to refresh calls the static clearData.
 */
package com.alibaba.android.ding.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;

import com.alibaba.android.ding.base.objects.DingTabFragment;
import com.alibaba.android.dingtalkbase.widgets.views.MotionTrackListView;
import com.alibaba.android.dingtalkbase.widgets.views.RimetListEmptyView;
import com.alibaba.android.dingtalkbase.widgets.views.swiperefresh.SwipeRefreshLayout;

import unnamed.CallbackProxyFactory;
import unnamed.R;

public abstract class BaseDingNotifyCenterFragment extends DingTabFragment {
    protected SwipeRefreshLayout refreshLayout;
    protected MotionTrackListView listView;
    protected ProgressBar loadingIndicator;
    protected RimetListEmptyView emptyView;
    private AbsListView.OnScrollListener scrollListener;

    protected BaseDingNotifyCenterFragment() {
    }

    /**
     * Called from onActivityCreated; the adapter it returns is what listView displays.
     */
    public abstract BaseAdapter createAdapter();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mRootView is read right after this call, so every lookup below depends on the superclass
        // having inflated it first.
        super.onCreateView(inflater, container, savedInstanceState);

        refreshLayout = (SwipeRefreshLayout) mRootView.findViewById(R.id.swipe_layout_ding_list);
        listView = (MotionTrackListView) mRootView.findViewById(R.id.ding_list);
        loadingIndicator = (ProgressBar) mRootView.findViewById(R.id.loading_indicator);
        emptyView = (RimetListEmptyView) mRootView.findViewById(R.id.list_empty_view);

        // Four entries alternate two colour resources, so the refresh spinner cycles between the
        // two colours.
        refreshLayout.setColorSchemeResources(
                R.color.swipe_refresh_color1,
                R.color.swipe_refresh_color2,
                R.color.swipe_refresh_color1,
                R.color.swipe_refresh_color2);

        return mRootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        listView.setAdapter(createAdapter());

        // The refresh listener is passed through CallbackProxyFactory together with the host
        // activity instead of being set on refreshLayout directly.
        refreshLayout.setOnRefreshListener(CallbackProxyFactory.create(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public final void onRefresh() {
                clearData();
            }
        }, SwipeRefreshLayout.OnRefreshListener.class, getActivity()));

        // Both callbacks have empty bodies, so this listener reacts to no scroll events.
        scrollListener = new AbsListView.OnScrollListener() {
            @Override
            public final void onScrollStateChanged(AbsListView absListView, int scrollState) {

            }

            @Override
            public final void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        };

        listView.setOnScrollListener(scrollListener);
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    public static void clearData() {
    }

}
