/*
 * Base screen for a pull-to-refresh list of circle posts. onCreate checks two intent hooks and, if
 * either passes, sets the layout and calls initCallbacks, initPresenter and initViews in that
 * order, so subclasses create the loader and its callback before the views wire gestures to it.
 * Pulling down calls onRefresh and reaching the end calls onLoadMore, both forwarding to the
 * loader; results return through handleResult or handleError, which fill the adapter, set header
 * or footer text, finish the gesture and toggle the empty view.
 */
package com.alibaba.android.dingtalk.circle.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.alibaba.android.dingtalk.circle.widget.PullToRefreshListView;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostResultObject;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.pnf.dex2jar1;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

import unnamed.AppUtils;
import unnamed.BaseListAdapter;
import com.alibaba.android.rimet.R;
import unnamed.CircleUtils;
import unnamed.MustSeeContract;
import unnamed.RefreshHandler;
import unnamed.ResourceUtils;
import unnamed.AppStringUtils;

public abstract class BaseCircleRefreshActivity extends DingtalkBaseActivity {
    @Deprecated
    protected MustSeeContract.Presenter loader;
    @Deprecated
    protected MustSeeContract.View2 loadCallback;
    protected PullToRefreshListView refreshListView;
    protected PullToRefreshListView.TextContent headerText;
    protected PullToRefreshListView.TextContent footerText;
    protected ListView listView;
    protected View emptyView;

    public BaseCircleRefreshActivity() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Either hook returning true is enough; with the defaults both are true, so the activity
        // finishes only when a subclass makes both return false.
        if(this.hasValidIntentData() || this.parseIntentOrgId()) {
            this.setContentView(this.getLayoutId());
            this.initCallbacks();
            this.initPresenter();
            this.initViews();
        } else {
            this.finish();
        }

    }

    protected boolean hasValidIntentData() {
        return true;
    }

    protected boolean parseIntentOrgId() {
        return true;
    }

    protected abstract int getLayoutId();

    protected abstract void initCallbacks();

    protected abstract void initPresenter();

    protected void initViews() {
        dex2jar1.setFlag(dex2jar1.isFlagSet() ? 1 : 0);
        this.headerText = new PullToRefreshListView.TextContent();
        this.footerText = new PullToRefreshListView.TextContent();
        // The layout from getLayoutId must contain the refresh layout and the empty layout; the
        // two text holders attached here are later changed in place by handleResult and
        // handleError.
        this.refreshListView = (PullToRefreshListView)this.findViewById(R.id.circle_home_refresh_layout);
        this.refreshListView.setHeaderTextContent(this.headerText);
        this.refreshListView.setFooterTextContent(this.footerText);
        this.refreshListView.setPtrHandler(new RefreshHandler() {
            @Override
            public final boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return BaseCircleRefreshActivity.this.checkCanRefresh(frame, content, header);
            }

            @Override
            public final void onRefreshBegin() {
                BaseCircleRefreshActivity.this.onRefresh();
            }
        });
        this.listView = this.refreshListView.getListView();
        // Rows moving to the scrap heap have their image views recycled before reuse.
        this.listView.setRecyclerListener(new AbsListView.RecyclerListener() {
            @Override
            public final void onMovedToScrapHeap(View view) {
                CircleUtils.recycleImageViews(view);
            }
        });
        this.emptyView = this.findViewById(R.id.empty_layout);
        // A subclass whose getAdapter returns null at this point leaves the list without an
        // adapter.
        if(this.getAdapter() != null) {
            this.refreshListView.setListAdapter(this.getAdapter());
        }

        this.refreshListView.setOnTryLoadMoreListener(new PullToRefreshListView.LoadMoreListener() {
            @Override
            public final void onLoadMore() {
                BaseCircleRefreshActivity.this.onLoadMore();
            }
        });
    }

    protected abstract BaseListAdapter<SNPostObject> getAdapter();

    protected final boolean checkCanRefresh(PtrFrameLayout frame, View content, View header) {
        // A refresh may start only when the list exists, no refresh is already running and the
        // content is scrolled to the top.
        return this.refreshListView != null && !this.refreshListView.isRefreshing() && RefreshHandler.isContentAtTop(content);
    }

    protected void onLoadMore() {
        // With no loader both gestures do nothing here, and the gesture is not completed by this
        // class.
        if(this.loader != null) {
            this.loader.loadPosts();
        }

    }

    protected void onRefresh() {
        dex2jar1.setFlag(dex2jar1.isFlagSet() ? 1 : 0);
        if(this.loader != null) {
            this.loader.setRefreshing(true);
        }

    }

    /**
     * Cached results only fill an empty adapter and never end a gesture or touch the empty view;
     * network results append for load more or replace for refresh, then complete that gesture with
     * false. A null network result means no more data for load more and a network failure for
     * refresh, both completed with true.
     */
    protected final void handleResult(SNPostResultObject postResultObject, boolean fromCache, boolean loadMore) {
        dex2jar1.setFlag(dex2jar1.isFlagSet() ? 1 : 0);
        BaseListAdapter<SNPostObject> adapter = this.getAdapter();
        // Late results after the activity is gone, or with no adapter, are dropped.
        if(adapter != null && AppUtils.isActivityAlive(this)) {
            if(postResultObject != null) {
                List<SNPostObject> posts = postResultObject.getPosts();
                CircleUtils.clearCommentState(posts);
                if(fromCache) {
                    // Cached posts are used only for the first fill, so a cache result arriving
                    // after network data does not overwrite it.
                    if(adapter.getCount() == 0) {
                        adapter.setData(posts);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    if(loadMore) {
                        // Subclasses see the new page before it is appended.
                        this.onItemsLoaded(posts);
                        adapter.appendData(posts);
                        this.refreshListView.completeLoadMore(false);
                    } else {
                        adapter.setData(posts);
                        // Clearing the header text removes an earlier error message after a
                        // successful refresh.
                        this.headerText.text = "";
                        if(this.refreshListView.isRefreshing()) {
                            this.refreshListView.completeRefresh(false);
                        }
                    }

                    adapter.notifyDataSetChanged();
                }
            } else if(loadMore) {
                this.footerText.text = AppStringUtils.concat(new String[]{ResourceUtils.getString(R.string.dt_list_footer_no_more_data), "...."});
                this.refreshListView.completeLoadMore(true);
            } else {
                this.headerText.text = this.getString(R.string.and_alm_cmail_status_code_network);
                this.refreshListView.completeRefresh(true);
            }

            if(!fromCache) {
                this.updateEmptyView();
            }
        }

    }

    protected void onItemsLoaded(List<SNPostObject> data) {
    }

    /**
     * Error code "800" is shown as no more data and any other code as a network error; only a
     * failed refresh updates the empty view.
     */
    protected final void handleError(boolean loadMore, String errorCode) {
        dex2jar1.setFlag(dex2jar1.isFlagSet() ? 1 : 0);
        if(loadMore) {
            if("800".equals(errorCode)) {
                this.footerText.text = AppStringUtils.concat(new String[]{ResourceUtils.getString(R.string.dt_list_footer_no_more_data), "...."});
            } else {
                this.footerText.text = this.getString(R.string.and_alm_cmail_status_code_network);
            }

            this.refreshListView.completeLoadMore(true);
        } else {
            if("800".equals(errorCode)) {
                this.headerText.text = AppStringUtils.concat(new String[]{ResourceUtils.getString(R.string.dt_list_footer_no_more_data), "...."});
            } else {
                this.headerText.text = this.getString(R.string.and_alm_cmail_status_code_network);
            }

            this.refreshListView.completeRefresh(true);
            this.updateEmptyView();
        }

    }

    protected void updateEmptyView() {
        dex2jar1.setFlag(dex2jar1.isFlagSet() ? 1 : 0);
        if(this.emptyView != null && this.getAdapter() != null) {
            // Visibility is compared with the raw values 8 (GONE) and 0 (VISIBLE), so an empty
            // view set to INVISIBLE is never changed.
            boolean isEmpty = this.getAdapter().getCount() <= 0;
            if(isEmpty && this.emptyView.getVisibility() == 8) {
                this.emptyView.setVisibility(View.VISIBLE);
            } else if(!isEmpty && this.emptyView.getVisibility() == 0) {
                this.emptyView.setVisibility(View.GONE);
            }
        }

    }
}
