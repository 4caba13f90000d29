/*
 * Shows the space's outgoing share links as a list fragment on top of CSpaceListBaseFragment,
 * acting as the view side of ShareLinkContract. Rows come from the ShareLinkManager singleton,
 * which getDataSource returns and subscribes to, and loads are requested from the presenter handed
 * in through setPresenter. Long-pressing a row or its action opens a bottom menu built in
 * getListAdapter, while delete mode routes through confirmDelete. Both delete paths end in
 * presenter.deleteSelected. The data listener is added once and removed in onDestroy, so the
 * singleton holds no reference to a destroyed fragment.
 */
package com.alibaba.dingtalk.cspace.functions.linkshare;

import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.dingtalk.cspace.listbase.CSpaceListBaseAdapter;
import com.alibaba.dingtalk.cspace.listbase.CSpaceListBaseFragment;
import com.alibaba.dingtalk.cspace.model.SpaceLinkShareModel;
import com.alibaba.dingtalk.cspace.widget.SpaceMenuBottomView;

import java.util.List;

import unnamed.AccountUtils;
import unnamed.AppUtils;
import unnamed.SpaceUiUtils;
import com.alibaba.android.rimet.R;
import unnamed.BasePresenter;
import unnamed.CallbackProxyFactory;
import unnamed.ListDataSource;
import unnamed.MenuItemModel;
import unnamed.PresenterProxyFactory;
import unnamed.ShareLinkContract;
import unnamed.ShareLinkManager;
import unnamed.SpaceMenuDialog;
import unnamed.SpaceMenuParams;
import unnamed.SpaceOperationController;
import unnamed.TimeUtils;

/**
 * A list to show space link share list.
 */
public class SpaceLinkShareFragment extends CSpaceListBaseFragment implements ShareLinkContract.View {
    /**
     * Set only by setPresenter and may be null before then; loadData, deleteSelected calls and the
     * menu callbacks all check it first.
     */
    private ShareLinkContract.Presenter presenter;
    private SpaceLinkShareAdapter adapter;
    /**
     * Shared by the adapter's item action and onItemLongClick, so both open the same menu; it
     * stays null until getListAdapter first runs.
     */
    private SpaceLinkShareAdapter.OnItemActionListener adapterListener;
    /**
     * Created on the first menu opening and reused for every later one, each time passed to the
     * dialog as its delete callback.
     */
    private SpaceMenuParams.Listener deleteListener;
    /**
     * Non-null exactly while this fragment is subscribed to the ShareLinkManager listeners;
     * getDataSource uses that to avoid adding itself twice.
     */
    private ListDataSource.Listener<SpaceLinkShareModel> dataListener;

    public static SpaceLinkShareFragment newInstance() {
        return new SpaceLinkShareFragment();
    }

    public SpaceLinkShareFragment() {
        // Mode 1 is the value canEdit requires, so editing is only offered while the page stays in
        // this mode.
        pageMode = 1;
    }

    @Override
    protected final void initViews() {
        super.initViews();

        setTitleText(getString(R.string.dt_space_link_share_file_out));

        // File list can not be refresh
        setRefreshEnabled(false);
        // File list can not be search
        setSearchEnabled(false);
        // With paging off, a load of type 3 in loadData is also refused once the presenter reports
        // no more data.
        setPagingEnabled(false);
    }

    @Override
    public final void onRefreshStart() {

    }

    @Override
    public final void onRefreshComplete() {

    }

    @Override
    protected final void openItem(Object item) {
        SpaceLinkShareModel minePrivateDentryWithParentModel = (SpaceLinkShareModel) item;
        AccountUtils.openShareLink(getActivity(), minePrivateDentryWithParentModel);
    }

    @Override
    public final void showProgressDialog() {
        if(AppUtils.isAlive(getActivity())) {
            // The cast assumes the host is a DingtalkBaseActivity; it is only reached after the
            // liveness check above.
            DingtalkBaseActivity activity = (DingtalkBaseActivity) getActivity();
            activity.showLoadingDialog(R.string.dt_mail_please_wait);
        }
    }

    @Override
    public final void dismissProgressDialog() {
        if(AppUtils.isAlive(getActivity())) {
            DingtalkBaseActivity activity = (DingtalkBaseActivity) getActivity();
            activity.dismissLoadingDialog();
        }
    }

    @Override
    public final void onLoadError(String errorCode, String msg) {
        if (AppUtils.isAlive(getActivity())) {
            // Keeps rows that are already shown: the empty view replaces the list only when
            // nothing has been loaded yet.
            if (adapter == null || adapter.getCount() <= 0) {
                showEmptyView();
            }
            SpaceUiUtils.setVisibility(loadingView, View.GONE);

            AppUtils.showToast(msg);
        }
    }

    @Override
    public final void onDataLoaded(List<SpaceLinkShareModel> allData, List<SpaceLinkShareModel> changedData, boolean hasMore) {
        if (AppUtils.isAlive(getActivity())) {
            // The first argument is the empty flag, so a null and an empty list both take the
            // empty path.
            showData(allData == null || allData.isEmpty(), allData, hasMore);

            // Changed items are updated only when the base class has showChangedItems set, and
            // never for a null or empty change list.
            if (showChangedItems && changedData != null && !changedData.isEmpty()) {
                updateChangedItems(changedData, true);
            }
            // Rebuilds the options menu so the activity's onCreateOptionsMenu asks canEdit again
            // with the new row count.
            getActivity().supportInvalidateOptionsMenu();
        }
    }

    @Override
    public final void switchMode(int mode) {
        switch (mode) {
            case 1:
                enterNormalMode();
                break;
            case 2:
                enterDeleteMode();
                break;
            default:
                break;
        }
    }

    @Override
    protected final void enterDeleteMode() {
        super.enterDeleteMode();

        deleteButton.setText(R.string.cspace_operate_delete);
        deleteButton.setTextColor(getResources().getColorStateList(R.color.ui_common_red1_color));
        // Starts the button in step with the current selection, for example disabled when nothing
        // is selected yet.
        setDeleteButtonEnabled(ShareLinkManager.getInstance().getSelectedCount() > 0);
    }

    @Override
    public final void showEmptyView() {
        if (AppUtils.isAlive(getActivity())) {
            emptyIconView.setText(R.string.icon_link);

            emptyTitleView.setText(getString(R.string.dt_cspace_link_share_none_tips));
            emptyGuideView.setText(getString(R.string.dt_cspace_link_share_none_guide_tips));
            SpaceUiUtils.setVisibility(emptyGuideView, View.VISIBLE);
            SpaceUiUtils.setVisibility(emptyGuideContainer, View.VISIBLE);
        }
    }

    @Override
    protected final void loadData(int loadType) {
        // A fragment that is detached or has no presenter yet skips the load entirely, including
        // the base class bookkeeping.
        if (!AppUtils.isAlive(getActivity()) || presenter == null) {
            return;
        }

        if (loadType == 3 && !presenter.hasMore()) {
            return;
        }

        super.loadData(loadType);

        // Maps the list's sort to the presenter's code: sortType 3 gives 10, and every other
        // value, 1 included, gives the default 30.
        int typeSort = 30;
        // Transform default order to type order.
        if (sortType == 3) {
            typeSort = 10;
        } else if (sortType == 1) {
            typeSort = 30;
        }

        // Only types 4, 1 and 2 ask the presenter to query the server; any other type, such as 3,
        // reuses what is already held.
        final boolean needQueryServerData =
                (loadType == 4 || loadType == 1
                        || loadType == 2);
        presenter.loadData(typeSort, needQueryServerData);
    }

    @Override
    protected final ListDataSource<SpaceLinkShareModel> getDataSource() {
        // The null check makes registration happen once, however often the base class asks for the
        // data source.
        if (this.dataListener == null) {
            this.dataListener = new ListDataSource.Listener() {
                @Override
                public final void onAdded(Object item) {
                    // All three callbacks recompute the button state from the selection count, so
                    // after any add, remove or change the button is enabled only while at least
                    // one link is selected.
                    setDeleteButtonEnabled(ShareLinkManager.getInstance().getSelectedCount() > 0);
                }

                @Override
                public final void onRemoved(Object item) {
                    setDeleteButtonEnabled(ShareLinkManager.getInstance().getSelectedCount() > 0);
                }

                @Override
                public final void onChanged() {
                    setDeleteButtonEnabled(ShareLinkManager.getInstance().getSelectedCount() > 0);
                }
            };
            ListDataSource dataSource = ShareLinkManager.getInstance();
            ListDataSource.Listener<SpaceLinkShareModel> listener = this.dataListener;
            // The listener list belongs to a shared singleton, so it is locked the same way here
            // and in onDestroy.
            synchronized(dataSource.listeners) {
                dataSource.listeners.add(listener);
            }
        }
        return ShareLinkManager.getInstance();
    }

    @Override
    protected final CSpaceListBaseAdapter<SpaceLinkShareModel> getListAdapter() {
        if (adapter == null) {
            adapter = new SpaceLinkShareAdapter(getActivity());
            adapterListener = new SpaceLinkShareAdapter.OnItemActionListener() {
                @Override
                public void onItemAction(SpaceLinkShareModel model) {
                    if (deleteListener == null) {
                        deleteListener = new SpaceMenuParams.Listener() {
                            @Override
                            public void onDelete() {
                                CallbackProxyFactory.getInstance().ctrlClicked(
                                        "space_sharelink_mgr_mainpage_delete_click");
                                if (presenter != null) {
                                    presenter.deleteSelected();
                                }
                            }
                        };
                    }

                    SpaceOperationController spaceOperationController = new SpaceOperationController();
                    FragmentActivity activity = getActivity();
                    SpaceMenuParams.Listener action = deleteListener;

                    SpaceLinkShareModel minePrivateDentryWithParent =
                            model;

                    // A null model shows nothing, although the controller and deleteListener have
                    // already been created by this point.
                    if (minePrivateDentryWithParent == null) {
                        return;
                    }

                    SpaceMenuParams params;
                    SpaceMenuDialog dialog;
                    SpaceMenuBottomView view = new SpaceMenuBottomView(activity);
                    // Menu ids 1010, 1020 and 1030 go with the delete, copy-link and share labels.
                    view.setBottomMenuMax(0);
                    view.setTitleName(minePrivateDentryWithParent.getShareName());
                    view.addMenuItem(new MenuItemModel(1010, 0,
                            SpaceOperationController.getString(R.string.space_file_delete)));

                    // Copy and share are only offered while the link has not expired.
                    if (minePrivateDentryWithParent.getExpireTime() > TimeUtils.now()) {
                        view.addMenuItem(new MenuItemModel(1020, 0, SpaceOperationController
                                .getString(R.string.dt_space_link_copy_link_extraction)));

                        view.addMenuItem(new MenuItemModel(1030, 0,
                                SpaceOperationController.getString(R.string.dt_navigation_item_share)));
                    }

                    params = new SpaceMenuParams();
                    params.shareModel = minePrivateDentryWithParent;
                    params.deleteCallback = action;
                    params.operation = spaceOperationController.operationListener;

                    dialog = new SpaceMenuDialog(activity, params, view);
                    dialog.show();
                }
            };
            adapter.itemActionListener = adapterListener;
        }
        return adapter;
    }

    @Override
    protected final void confirmDelete() {
        // Asks before deleting in delete mode; Sure logs the click and deletes the selection
        // through the presenter, and Cancel does nothing further.
        DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(getActivity());
        builder.setMessage(R.string.dt_space_link_share_delete_confirm).setPositiveButton(
                R.string.sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        CallbackProxyFactory.getInstance().ctrlClicked("space_sharelink_mgr_mainpage_delete_click");
                        if (presenter != null) {
                            presenter.deleteSelected();
                        }
                    }
                }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {

            }
        });
        builder.show();
    }

    @Override
    protected final boolean canEdit() {
        // Editing is offered only in page mode 1 with at least one loaded row, so an empty or
        // unloaded list hides the edit menu.
        return pageMode == 1 && adapter != null && adapter.getCount() > 0;
    }

    @Override
    protected final void initSortHeader() {
        if (sortHeaderView != null) {
            // Shows the time and name sorts but not the size sort.
            sortHeaderView.setDefaultSort(2);
            sortHeaderView.setShowTimeSort(true);
            sortHeaderView.setShowNameSort(true);
            sortHeaderView.setShowSizeSort(false);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Opens the same menu as the row action; it falls back to the base behaviour when the
        // adapter has not been built yet or the row has no model.
        if (adapterListener != null && adapterView != null) {
            SpaceLinkShareModel linkShareModel = (SpaceLinkShareModel)adapterView.getItemAtPosition(position);
            if(linkShareModel != null) {
                adapterListener.onItemAction(linkShareModel);
                return true;
            }
        }
        return super.onItemLongClick(adapterView, view, position, id);
    }

    @Override
    public void onDestroy() {
        // Unsubscribes before the base teardown so the singleton keeps no reference to this
        // fragment once it is gone.
        if (this.dataListener != null) {
            ListDataSource dataSource = ShareLinkManager.getInstance();
            synchronized(dataSource.listeners) {
                dataSource.listeners.remove(this.dataListener);
            }
            this.dataListener = null;
        }
        super.onDestroy();
    }

    @Override
    public final boolean isActive() {
        return AppUtils.isAlive(getActivity());
    }

    @Override
    public void setPresenter(BasePresenter basePresenter) {
        // Stores a proxy made by PresenterProxyFactory rather than the presenter it is given; the
        // cast requires a ShareLinkContract.Presenter.
        presenter = PresenterProxyFactory.create((ShareLinkContract.Presenter) basePresenter);
    }

    public final void setDeleteButtonEnabled(boolean deleteViewEnable) {
        // Ignores calls after the activity is gone; the data listener can still report changes
        // then.
        if (AppUtils.isAlive(getActivity())) {
            // Delete button is copywriting, not icon.
            if (deleteButton != null) {
                deleteButton.setEnabled(deleteViewEnable);
            }
        }
    }
}
