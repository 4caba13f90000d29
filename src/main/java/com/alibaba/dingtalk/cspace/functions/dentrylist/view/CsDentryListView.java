/*
 * Binds a RecyclerView of file entries to a presenter. The constructor tunes the view's recycling,
 * creates the DentryListViewAdapter, picks a layout manager from the adapter's viewMode, and then
 * creates a DentryListPresenter with itself as the view. The presenter pushes data back through
 * showDentries, refreshAll and updateDentry. It changes the display through setViewMode,
 * setBizMode and setAdmin, each of which writes fields on the shared adapter. Linear and grid
 * layout managers are created lazily and kept, so switching modes reuses the same instances.
 */
package com.alibaba.dingtalk.cspace.functions.dentrylist.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

import unnamed.AppUtils;
import unnamed.BasePresenter;
import unnamed.DentryItemDecoration;
import unnamed.DentryListContract;
import unnamed.DentryListPresenter;
import unnamed.DentryViewModel;

/**
 * 文件列表视图
 */
public final class CsDentryListView implements DentryListContract.View {

    /**
     * Expected to be an Activity; isContextValid returns false for any other context.
     */
    private Context context;

    private RecyclerView recyclerView;

    public DentryListViewAdapter adapter;

    private DentryListContract.Presenter presenter;

    private LinearLayoutManager linearLayoutManager;
    private GridLayoutManager gridLayoutManager;


    @Override
    public final void setPresenter(BasePresenter presenter) {
        this.presenter = (DentryListContract.Presenter) presenter;
        // The adapter keeps its own presenter reference for looking up dentries, so it is updated
        // whenever a presenter is assigned.
        if (this.adapter != null) {
            this.adapter.presenter = this.presenter;
        }
    }

    public CsDentryListView(RecyclerView recyclerView, Bundle data, Context context) {
        this.recyclerView = recyclerView;
        this.context = context;
        this.recyclerView.setItemViewCacheSize(3);
        // Caps how many recycled holders of each dentry view type the pool keeps.
        RecyclerView.RecycledViewPool pool = this.recyclerView.getRecycledViewPool();
        if (pool != null) {
            pool.setMaxRecycledViews(DentryListViewAdapter.VIEW_TYPE_STANDARD, 21);
            pool.setMaxRecycledViews(DentryListViewAdapter.VIEW_TYPE_DIRTY, 11);
        }

        // The adapter must exist before applyLayoutManager, because the grid span lookup holds a
        // reference to it.
        this.adapter = new DentryListViewAdapter(this.context);
        applyLayoutManager(this.adapter.viewMode);
        this.recyclerView.addItemDecoration(new DentryItemDecoration(this.context));
        this.recyclerView.setAdapter(this.adapter);
        // With no item animator, notifyDataSetChanged and notifyItemChanged redraw rows without
        // animation.
        this.recyclerView.setItemAnimator(null);
        // Created last; the presenter receives this view, whose adapter and layout are already set
        // up at that point.
        this.presenter = new DentryListPresenter(this, this.context, data);
    }

    /**
     * Any viewMode other than VIEW_MODE_LIST or VIEW_MODE_GRID leaves the current layout manager
     * unchanged.
     */
    private void applyLayoutManager(@ViewMode int viewMode) {
        if (viewMode == CsDentryListView.VIEW_MODE_LIST) {
            this.recyclerView.setLayoutManager(this.linearLayoutManager == null ? this.linearLayoutManager
                    = new LinearLayoutManager(this.context, LinearLayoutManager.VERTICAL, false) : this.linearLayoutManager);

        } else if (viewMode == CsDentryListView.VIEW_MODE_GRID) {
            //网格样式
            if (this.gridLayoutManager == null) {
                // The grid manager and its span lookup are built once; later switches back to grid
                // reuse them.
                this.gridLayoutManager = new DentryGridLayoutManger(this.context, LinearLayoutManager.VERTICAL, false);

                //分组末尾的文件补齐整行
                DentryGridLayoutManger.RowSpanSizeLookup lookup = new DentryGridLayoutManger.RowSpanSizeLookup(this.gridLayoutManager, this.adapter);
                this.gridLayoutManager.setSpanSizeLookup(lookup);
            }
            this.recyclerView.setLayoutManager(this.gridLayoutManager);

        }
    }

    /**
     * True only for the two types the adapter returns for a found dentry; getDentryViewType yields
     * -1 when no dentry model is found.
     */
    public static boolean isValidViewType(int viewType) {

        return viewType == DentryListViewAdapter.VIEW_TYPE_STANDARD || viewType == DentryListViewAdapter.VIEW_TYPE_DIRTY;
    }

    @Override
    public final DentryListContract.Presenter getPresenter() {
        return this.presenter;
    }

    @Override
    public final boolean isContextValid() {
        // False for a non-Activity context, such as an application context.
        return this.context instanceof Activity && AppUtils.isActivityValid((Activity) this.context);
    }

    @Override
    public final void showLoading() {
    }

    @Override
    public final void hideLoading() {
    }

    @Override
    public final void showError(String errorCode, String errorMsg) {
    }

    @Override
    public final void showDentries(List<DentryViewModel> dentries, boolean needRefresh) {
        // Replaces the adapter's list and then redraws every row; setDentries itself does not
        // notify.
        this.adapter.setDentries(dentries);
        notifyDataChanged(true);
    }

    @Override
    public final void refreshAll() {
        notifyDataChanged(true);
    }

    /**
     * Only the true path redraws; both callers here pass true.
     */
    private void notifyDataChanged(boolean needRefresh) {
        if (needRefresh) {
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void updateDentry(final String dentryKey, final DentryViewModel vm) {
        // Redraws only the matching row; an unknown key changes nothing.
        adapter.updateDentry(dentryKey, vm);
    }

    @Override
    public final void setViewMode(
            @ViewMode
            int viewMode) {

        // The mode must be written before the layout manager is chosen and before holders are
        // created, because createDentryViewHolder picks list or grid holder classes from it.
        this.adapter.viewMode = viewMode;
        applyLayoutManager(viewMode);
        // Setting the adapter again makes RecyclerView drop its current children, so rows are
        // rebuilt with holders for the new mode; the view type numbers are the same in both modes.
        this.recyclerView.setAdapter(this.adapter);
    }

    @Override
    public final void setBizMode(
            @BizMode
            int bizMode) {
        // Stored on the adapter only; nothing redraws until the next notify.
        this.adapter.bizMode = bizMode;
    }

    @Override
    public final void setAdmin(boolean isAdmin) {
        // Like bizMode, stored on the adapter without triggering a redraw.
        this.adapter.admin = isAdmin;
    }

    /** 列表展示样式 */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ViewMode {
    }

    /** 列表展示样式 */
    public static final int VIEW_MODE_LIST = 0;
    /**
     * Grid layout; the adapter's viewMode defaults to 0, which is list.
     */
    public static final int VIEW_MODE_GRID = 1;

    /** 业务模式 */
    @Retention(RetentionPolicy.SOURCE)
    public @interface BizMode {
    }
}
