/*
 * Builds the shared screen for space lists. onCreateView finds the views, wires the list to the
 * subclass's adapter and click handlers, and runs the subclass hooks before reading the starting
 * sort. onActivityCreated then starts the first load. A tap opens a row in mode 1 or toggles its
 * pick in mode 2; the mode is mirrored on the adapter so rows can draw their pick state. Sort taps
 * store the new type and ask for a type-5 load, and subclasses hand their results to showData.
 */
package com.alibaba.dingtalk.cspace.listbase;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.DingtalkBaseFragment;
import com.alibaba.dingtalk.cspace.activity.SpaceBaseActivity;

import java.util.List;

import unnamed.SpaceUiUtils;
import unnamed.ListDataSource;
import unnamed.R;

/**
 * A space list screen: a title, sort choices, the rows (or an empty view), and in mode 2 a delete
 * button for the picked rows. Subclasses give the rows, their data source and what a row opens.
 * Load types: 1 first load, 2 refresh, 3 more, 4 reload, 5 re-sort what is loaded.
 */
public abstract class CSpaceListBaseFragment extends DingtalkBaseFragment
        implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    /** 1 for a page whose rows may be edited. */
    protected int pageMode;
    /**
     * The sort type as SortHeaderView numbers it. It is replaced by the header's value once the
     * views are made, and again on each sort change.
     */
    protected int sortType = 2;
    /** Whether rows that a load changed are marked. */
    protected boolean showChangedItems;
    /** 1 browsing, 2 picking rows to delete. */
    private int mode = 1;
    private boolean refreshEnabled = true;
    private boolean searchEnabled = true;
    private boolean pagingEnabled = true;

    protected TextView titleView;
    protected SortHeaderView sortHeaderView;
    protected ListView listView;
    protected View emptyView;
    protected TextView emptyIconView;
    protected TextView emptyTitleView;
    protected TextView emptyGuideView;
    protected View emptyGuideContainer;
    protected View loadingView;
    protected TextView deleteButton;

    @Override
    protected int getLayoutId() {
        return R.layout.cspace_list_base_fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mRootView is read right after this call, so the base onCreateView must have set it.
        super.onCreateView(inflater, container, savedInstanceState);
        titleView = (TextView) mRootView.findViewById(R.id.tv_list_title);
        sortHeaderView = (SortHeaderView) mRootView.findViewById(R.id.sort_header);
        listView = (ListView) mRootView.findViewById(R.id.list_view);
        emptyView = mRootView.findViewById(R.id.empty_view);
        emptyIconView = (TextView) mRootView.findViewById(R.id.tv_empty_icon);
        emptyTitleView = (TextView) mRootView.findViewById(R.id.tv_empty_title);
        emptyGuideView = (TextView) mRootView.findViewById(R.id.tv_empty_guide);
        emptyGuideContainer = mRootView.findViewById(R.id.empty_guide_container);
        loadingView = mRootView.findViewById(R.id.loading_view);
        deleteButton = (TextView) mRootView.findViewById(R.id.btn_delete);
        // The delete button asks the subclass to confirm deleting the picked rows.
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDelete();
            }
        });
        // getListAdapter is called on every use, so a subclass must return the same adapter each
        // time. Otherwise data and mode changes would reach an adapter other than the one shown.
        listView.setAdapter(getListAdapter());
        // The ListView shows the empty view in place of the rows whenever the adapter has no
        // items.
        listView.setEmptyView(emptyView);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        getDataSource();
        // A sort tap stores its type and asks for load type 5, which re-sorts what is already
        // loaded.
        sortHeaderView.listener = new SortHeaderView.OnSortChangeListener() {
            @Override
            public void onSortChanged(int type) {
                sortType = type;
                loadData(5);
            }
        };
        // The hooks run before the sort is read. For example, setDefaultSort(3) in initSortHeader
        // makes sortType 3; without such a call it stays 2.
        initViews();
        initSortHeader();
        sortType = sortHeaderView.getSortType();
        return mRootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load, type 1, starts only once the activity exists.
        loadData(1);
    }

    protected void initViews() {
    }

    protected void initSortHeader() {
    }

    protected final void setTitleText(String title) {
        titleView.setText(title);
        // A null or empty title hides the view instead of leaving a blank line.
        SpaceUiUtils.setVisibility(titleView, title == null || title.length() == 0 ? View.GONE : View.VISIBLE);
    }

    protected final void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
    }

    protected final void setSearchEnabled(boolean enabled) {
        searchEnabled = enabled;
    }

    protected final void setPagingEnabled(boolean enabled) {
        pagingEnabled = enabled;
    }

    public void onRefreshStart() {
    }

    public void onRefreshComplete() {
    }

    /** Starts a load; the first one shows the loading view until the data is shown. */
    protected void loadData(int loadType) {
        // Only the first load shows the loading view; refreshes, paging and re-sorts keep the
        // current rows visible.
        if (loadType == 1) {
            SpaceUiUtils.setVisibility(loadingView, View.VISIBLE);
        }
    }

    protected abstract ListDataSource getDataSource();

    protected abstract CSpaceListBaseAdapter getListAdapter();

    protected abstract void openItem(Object item);

    protected abstract void confirmDelete();

    protected abstract boolean canEdit();

    /** Shows the rows; the list shows its empty view while it has none. */
    @SuppressWarnings("unchecked")
    protected final void showData(boolean empty, List data, boolean hasMore) {
        // The loading view is hidden on every result, empty or not, and data replaces the
        // adapter's rows.
        SpaceUiUtils.setVisibility(loadingView, View.GONE);
        getListAdapter().setData(data);
        if (empty) {
            showEmptyView();
        }
    }

    /**
     * Asks the adapter to redraw every row.
     */
    protected final void updateChangedItems(List changed, boolean highlight) {
        getListAdapter().notifyDataSetChanged();
    }

    public void showEmptyView() {
    }

    public final int getMode() {
        return mode;
    }

    /**
     * The fragment and adapter modes are set together so that taps and row drawing agree. The
     * delete button shows only in mode 2.
     */
    protected void enterDeleteMode() {
        mode = 2;
        getListAdapter().mode = 2;
        getListAdapter().notifyDataSetChanged();
        SpaceUiUtils.setVisibility(deleteButton, View.VISIBLE);
    }

    /**
     * Also tells a SpaceBaseActivity host that the list is back in mode 1; other hosts are not
     * told.
     */
    protected void enterNormalMode() {
        mode = 1;
        getListAdapter().mode = 1;
        getListAdapter().notifyDataSetChanged();
        SpaceUiUtils.setVisibility(deleteButton, View.GONE);
        if (getActivity() instanceof SpaceBaseActivity) {
            ((SpaceBaseActivity) getActivity()).onListModeChanged(1);
        }
    }

    /** Back leaves the delete mode first; true when it did. */
    public boolean handleBackPressed() {
        // In mode 2, back returns to mode 1 and the press is consumed. In mode 1, false lets the
        // activity handle it.
        if (mode == 2) {
            enterNormalMode();
            return true;
        }
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        // A null item is ignored.
        if (item == null) {
            return;
        }
        if (mode == 2) {
            @SuppressWarnings("unchecked")
            CSpaceListBaseAdapter<Object> adapter = getListAdapter();
            Object row = item;
            // In mode 2 a tap flips the row's pick and redraws it; it never opens the row.
            adapter.setSelected(row, !adapter.isSelected(row));
            adapter.notifyDataSetChanged();
        } else {
            openItem(item);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Returning false leaves long presses unconsumed.
        return false;
    }
}
