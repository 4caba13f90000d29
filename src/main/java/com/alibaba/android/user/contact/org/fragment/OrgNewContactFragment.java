/*
 * Shows one level of an organization tree as a paged list: the children of a passed node, a single
 * department given by oid, or keyword search results, with an optional select-all header and a
 * watermark background. onCreate reads the arguments, creates the data source and registers a
 * profile listener and a local broadcast receiver that onDestroy removes again. onActivityCreated
 * builds the adapter, passing whatever the public selector fields hold at that moment, and starts
 * the first load. The data source answers through the OrgDataCallback methods, and onDataLoaded
 * rebuilds headers, footer, select-all state and the empty view. Scrolling pages in more rows and
 * drives the background offset through scrollListener.
 */
package com.alibaba.android.user.contact.org.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.model.OrgDeptObject;
import com.alibaba.android.dingtalk.userbase.model.OrgNodeItemObject;
import com.alibaba.android.dingtalk.userbase.model.OrgSettingsObject;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.DingtalkBaseFragment;
import com.alibaba.android.dingtalkbase.widgets.WaterDrawable;
import com.alibaba.android.dingtalkbase.widgets.views.MotionTrackListView;
import com.alibaba.android.dingtalkbase.widgets.views.RimetListEmptyView;

import java.util.List;

import unnamed.AccountHelper;
import unnamed.UserAccountManager;
import unnamed.AppUtils;
import com.alibaba.android.rimet.R;
import unnamed.BitmapUtils;
import unnamed.ChooseControl;
import unnamed.ConcernService;
import android.support.v4.content.LocalBroadcastManager;
import unnamed.ContactLogger;
import unnamed.OrgContactAdapter;
import unnamed.OrgDataCallback;
import unnamed.OrgDataSource;
import unnamed.OrgDataSourceImpl;
import unnamed.OrgOperator;
import unnamed.OrgOperatorImpl;
import unnamed.ScrollOffsetListener;

/**
 * 维护并显示一个组织架构树的列表信息
 *
 */

public class OrgNewContactFragment extends DingtalkBaseFragment implements View.OnClickListener, OrgDataCallback {

    private WaterDrawable waterDrawable;
    /**
     * Read from the organization settings in onActivityCreated; until then updateBackground uses
     * the plain background colour.
     */
    private boolean showWaterMark;
    /**
     * A non-empty keyword routes every load to keyword search and makes the first result page
     * strip the headers and footer.
     */
    private String keyword;
    /**
     * These added flags keep each header and footer from being added twice or removed when absent.
     */
    private boolean spacerHeaderAdded;
    // 全选header是否已经添加
    private boolean allCheckHeaderAdded;
    // 加载更多的footer是否已经添加
    private boolean footerAdded;
    // 列表顶部的空白header
    private View spacerView;

    public ChooseControl employeeSelector;
    public ChooseControl deptSelector;

    private AccountHelper.AccountListener messageListener;

    /**
     * Overridden by the choose_mode argument; modes 0 and 3 get the select-all header, and only
     * mode 0 lets selectAllItems pick departments.
     */
    private int chooseMode = 2;
    private long enterpriseOid = 0L;
    private OrgNodeItemObject node;
    // 当单一显示部门使用时，传过来的部门oid
    private long departmentOid = 0L;
    /**
     * Set by every loadData call; while true, onDataLoaded selects everything loaded and requests
     * ask for totalCount rows instead of 30.
     */
    private boolean checkAllMode = false;

    private OrgOperator orgOperator;
    private LinearLayout bottomControl;
    private MotionTrackListView listView;
    private View progressView;
    private View footerView;
    private CheckBox checkAllBox;
    private View allCheckHeader;
    /**
     * Tells onDataLoaded whether the finished request appended a page or replaced the list.
     */
    private boolean loadingMore = false;
    OrgDataSource dataSource;
    OrgContactAdapter adapter;
    /**
     * Starts true and is replaced by each load result; it gates paging on scroll and decides
     * whether select-all must fetch the remaining rows first.
     */
    private boolean hasMore = true;
    /**
     * Count reported by the last load, reused as the page size of select-all requests.
     */
    private int totalCount;
    private final int pageSize = 300;

    /**
     * These three fields hold the latest onScroll values and are read when scrolling stops.
     */
    private int firstVisibleIndex;
    private int visibleItemCount;
    private int totalItemCount;
    /**
     * End position that last triggered a page load, so stopping again at the same bottom does not
     * request the same page twice.
     */
    private int lastLoadedIndex = -1;
    private RimetListEmptyView emptyView;

    /**
     * Any sender of this local broadcast makes the select-all box re-check itself; a missing
     * item_remove extra counts as an addition.
     */
    private BroadcastReceiver contactChangeReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if ("com.workapp.contact.list.change".equals(intent.getAction())) {
                boolean isRemove = intent.getBooleanExtra("item_remove", false);
                updateCheckAllState(isRemove);
            }
        }
    };

    public OrgNewContactFragment() {
        super();
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_enterprise_contact;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = mArguments;
        chooseMode = args.getInt("choose_mode", 2);
        enterpriseOid = args.getLong("display_enterprise_oid", 0L);
        node = (OrgNodeItemObject) args.getSerializable("node");

        departmentOid = args.getLong("display_department_oid", 0L);

        hasMore = true;
        orgOperator = new OrgOperatorImpl();
        dataSource = new OrgDataSourceImpl(super.getActivity());

        // Copies alias changes from an updated profile into the loaded employee with the same uid;
        // when the adapter exists, it refreshes and stops at the first match, otherwise the loop
        // keeps going and updates every match.
        messageListener = new AccountHelper.AccountListener() {
            @Override
            public final void onProfileUpdated(AccountHelper.EventMessage data) {
                if (data == null || data.data == null || !(data.data instanceof UserProfileObject)) {
                    return;
                }

                UserProfileObject userProfile = (UserProfileObject) data.data;
                List<OrgNodeItemObject> mDataList = dataSource.getItems();
                for (OrgNodeItemObject node : mDataList) {
                    if (node == null || node.userProfileObject == null || userProfile.uid != node.userProfileObject.uid) {
                        continue;
                    }

                    node.userProfileObject.alias = userProfile.alias;
                    node.userProfileObject.aliasPinyin = userProfile.aliasPinyin;

                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                        return;
                    }
                }
            }
        };

        ConcernService.getInstance().addListener(messageListener);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.workapp.contact.list.change");
        // Registered with the application context; onDestroy unregisters it with the same
        // instance.
        LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).registerReceiver(contactChangeReceiver, intentFilter);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        this.listView = (MotionTrackListView) mRootView.findViewById(R.id.list_view);
        this.listView.setDividerHeight(0);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public final void onScrollStateChanged(AbsListView listView, int scrollState) {
                // Scroll state 0 is idle. Example: first visible 20, 10 visible, 30 total gives
                // lastIndex 30, the bottom, so a page is loaded and lastLoadedIndex becomes 30. A
                // list whose first row is still shown at index 0 never pages.
                if (scrollState == 0 && hasMore) {
                    int lastIndex = OrgNewContactFragment.this.firstVisibleIndex + OrgNewContactFragment.this.visibleItemCount;
                    // 加载更多
                    if (OrgNewContactFragment.this.visibleItemCount > 0
                            && lastIndex == OrgNewContactFragment.this.totalItemCount
                            && OrgNewContactFragment.this.firstVisibleIndex != 0 && lastIndex != lastLoadedIndex) {
                        OrgNewContactFragment.this.lastLoadedIndex = lastIndex;
                        loadData(true, checkAllMode);
                    }
                }
                // Forwarded in both callbacks so the background watermark follows the scroll
                // offset.
                scrollListener.onScrollStateChanged(listView, scrollState);
            }

            @Override
            public final void onScroll(AbsListView listView, int firstVisibleItemIndex, int visibleItemCount, int totalItemCount) {
                scrollListener.onScroll(listView, firstVisibleItemIndex, visibleItemCount, totalItemCount);
                OrgNewContactFragment.this.visibleItemCount = visibleItemCount;
                OrgNewContactFragment.this.firstVisibleIndex = firstVisibleItemIndex;
                OrgNewContactFragment.this.totalItemCount = totalItemCount;
            }

        });

        updateBackground(0);

        this.progressView = this.mRootView.findViewById(R.id.rl_progress);
        // Inflated without a parent and hidden; onDataLoaded adds it as a list footer only while
        // more pages remain.
        this.footerView = LayoutInflater.from(getActivity()).inflate(R.layout.footer_loading_view, null);
        this.footerView.setVisibility(View.GONE);

        this.bottomControl = (LinearLayout) this.mRootView.findViewById(R.id.layout_dept_control_bottom);

        mRootView.findViewById(R.id.tv_add_employee).setOnClickListener(this);
        mRootView.findViewById(R.id.tv_add_dept).setOnClickListener(this);
        mRootView.findViewById(R.id.ll_edit_dept).setOnClickListener(this);

        // Editing needs a node to edit, so the button is hidden when only a department oid or
        // nothing was passed.
        if (node == null) {
            mRootView.findViewById(R.id.ll_edit_dept).setVisibility(View.GONE);
        } else {
            mRootView.findViewById(R.id.ll_edit_dept).setVisibility(View.VISIBLE);
        }

        this.emptyView = (RimetListEmptyView) mRootView.findViewById(R.id.list_empty_view);

        return mRootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter is built from the data source's item list, so onDataLoaded only needs
        // notifyDataSetChanged after each load.
        adapter = new OrgContactAdapter(getActivity(), this.dataSource.getItems(), this.chooseMode, this.employeeSelector, this.deptSelector);
        adapter.rootNode = this.node;
        this.allCheckHeader = LayoutInflater.from(this.getActivity()).inflate(R.layout.header_org_all_check, null);
        this.checkAllBox = (CheckBox) this.allCheckHeader.findViewById(R.id.checkbox);
        // CheckBox toggles itself before this listener runs, so isChecked is already the new
        // state. With pages still unloaded, the list is hidden behind a spinner and one request
        // asks for totalCount rows; the actual selecting then happens in onDataLoaded because
        // checkAllMode is true.
        this.checkAllBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                if (OrgNewContactFragment.this.checkAllBox.isChecked()) {
                    if (OrgNewContactFragment.this.hasMore) {
                        OrgNewContactFragment.this.progressView.setVisibility(View.VISIBLE);
                        // Replacing the click listener removes the retry action showLoadError may
                        // have set, so tapping the spinner does nothing.
                        OrgNewContactFragment.this.progressView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public final void onClick(View v) {
                            }
                        });
                        OrgNewContactFragment.this.listView.setVisibility(View.GONE);
                        OrgNewContactFragment.this.progressView.findViewById(R.id.progress_bar).setVisibility(View
                                .VISIBLE);
                        ((TextView) OrgNewContactFragment.this.progressView.findViewById(R.id.tv_empty)).setText
                                (R.string.loading);
                        OrgNewContactFragment.this.loadData(true, true);
                    } else {
                        OrgNewContactFragment.this.selectAllItems(true);
                    }
                } else {
                    OrgNewContactFragment.this.selectAllItems(false);
                }
            }
        });

        // A tap on the header row outside the box does not toggle it, so the state is flipped by
        // hand before the same handling as the box listener runs.
        this.allCheckHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                OrgNewContactFragment.this.checkAllBox.setChecked(!OrgNewContactFragment.this.checkAllBox.isChecked());


                if (OrgNewContactFragment.this.checkAllBox.isChecked()) {
                    if (OrgNewContactFragment.this.hasMore) {
                        OrgNewContactFragment.this.progressView.setVisibility(View.VISIBLE);
                        OrgNewContactFragment.this.progressView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public final void onClick(View v) {
                            }
                        });
                        OrgNewContactFragment.this.listView.setVisibility(View.GONE);
                        OrgNewContactFragment.this.progressView.findViewById(R.id.progress_bar).setVisibility(View
                                .VISIBLE);
                        ((TextView) OrgNewContactFragment.this.progressView.findViewById(R.id.tv_empty)).setText
                                (R.string.loading);
                        OrgNewContactFragment.this.loadData(true, true);
                    } else {
                        OrgNewContactFragment.this.selectAllItems(true);
                    }
                } else {
                    OrgNewContactFragment.this.selectAllItems(false);
                }
            }
        });
        // First page, not an append; checkAllMode is still false here.
        this.loadData(false, checkAllMode);

        UserAccountManager accountManager = UserAccountManager.getInstance();
        // Only read after the first load has been started; the new watermark flag takes effect on
        // the next updateBackground call.
        OrgSettingsObject setting = accountManager.getOrganizationSettings(this.enterpriseOid);
        if (setting != null) {
            showWaterMark = setting.contactWaterMark;
            ContactLogger.debug("water", "setting:%s, bool: %s", setting, showWaterMark);
        }
    }

    /**
     * Works only when both selectors are set, otherwise it just refreshes the list. Rows that are
     * null or carry an unableSelectReason are skipped, and departments count only in mode 0. When
     * checking all, the first add a selector refuses unticks the box and stops the loop, keeping
     * the rows already added; the unchecked path calls the set-selected methods with true.
     */
    private void selectAllItems(boolean checkAll) {
        if (this.deptSelector != null && this.employeeSelector != null) {
            List<OrgNodeItemObject> mDataList = this.dataSource.getItems();
            for (int i = 0; i < mDataList.size(); i++) {
                OrgNodeItemObject node = mDataList.get(i);
                if (node == null) {
                    continue;
                }
                // 置灰的组织不可以选中
                if (node.permission != null && !TextUtils.isEmpty(node.permission.unableSelectReason)) {
                    continue;
                }
                if (node.nodeType == OrgNodeItemObject.NodeType.DEPT && this.chooseMode == 0) {
                    OrgDeptObject dept = node.deptObject;

                    if (checkAll) {
                        boolean isAdded = this.deptSelector.addDept(dept);
                        if (!isAdded) {
                            this.checkAllBox.setChecked(false);
                            break;
                        }
                    } else {
                        this.deptSelector.setDeptSelected(dept, true);
                    }
                } else if (node.nodeType == OrgNodeItemObject.NodeType.EMPLOYEE) {
                    UserIdentityObject userInOrg = UserIdentityObject.getUserIdentityObject(node.employeeObject, node.userProfileObject);

                    if (checkAll) {
                        boolean isAdded = this.employeeSelector.addEmployee(userInOrg);
                        if (!isAdded) {
                            this.checkAllBox.setChecked(false);
                            break;
                        }
                    } else {
                        this.employeeSelector.setEmployeeSelected(userInOrg, true);
                    }
                }
            }
        }
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Source priority is keyword, then department oid when no node was passed, then node. Example:
     * after a load reported 120 rows, a select-all request asks for 120 at once, while a normal
     * page asks for 30. Both mode fields are stored before the request because the callback reads
     * them.
     */
    private void loadData(boolean isMore, boolean isCheckAll) {
        if (this.dataSource == null) {
            return;
        }
        this.loadingMore = isMore;
        checkAllMode = isCheckAll;

        if (!TextUtils.isEmpty(keyword)) {
            dataSource.loadByKeyword(getActivity(), keyword, enterpriseOid, isMore, this);
        } else if (node == null && departmentOid > 0L) {
            dataSource.loadByDepartment(departmentOid, enterpriseOid, isMore, isCheckAll ? totalCount : 30, this);
        } else {
            dataSource.loadByNode(node, enterpriseOid, isMore, isCheckAll ? totalCount : 30, this);
        }
    }

    @Override
    public final void onLoadStart() {
    }

    @Override
    public final void showLoadError() {
        // Turns the progress area into an error message whose tap reloads from the first page,
        // keeping the current select-all mode.
        this.progressView.setVisibility(View.VISIBLE);
        this.listView.setVisibility(View.GONE);
        this.progressView.findViewById(R.id.progress_bar).setVisibility(View.GONE);
        this.progressView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                OrgNewContactFragment.this.loadData(false, checkAllMode);
            }
        });
        ((TextView) this.progressView.findViewById(R.id.tv_empty)).setText(R.string.load_error_retry);
    }

    /**
     * An appended page leaves the headers alone, a fresh keyword result removes headers and
     * footer, and a fresh normal load adds them and resets the adapter. Headers and footer go in
     * before setAdapter, as older ListView versions require. The spacer is added whenever the
     * select-all header is not added in this call and no spacer is present yet.
     */
    @Override
    public final void onDataLoaded(boolean hasMore, int count) {
        this.hasMore = hasMore;
        this.totalCount = count;

        if (this.loadingMore || !TextUtils.isEmpty(keyword)) {
            if (!this.loadingMore && !TextUtils.isEmpty(keyword)) {

                if (this.footerAdded) {
                    this.listView.removeFooterView(this.footerView);
                    footerAdded = false;
                }
                if (this.allCheckHeaderAdded) {
                    this.listView.removeHeaderView(this.allCheckHeader);
                    allCheckHeaderAdded = false;
                }
                if (this.spacerHeaderAdded) {
                    this.listView.removeHeaderView(this.spacerView);
                    spacerHeaderAdded = false;
                }
            }
        } else {

            if (!this.allCheckHeaderAdded && (this.chooseMode == 0 || 3 == this.chooseMode) && count > 0) {
                this.listView.addHeaderView(this.allCheckHeader);
                allCheckHeaderAdded = true;
            } else if (!this.spacerHeaderAdded) {
                spacerView = new View(getContext());
                spacerView.setMinimumHeight(AppUtils.dpToPx(getContext(), 8.0F));
                this.listView.addHeaderView(spacerView);
                spacerHeaderAdded = true;
            }

            if (this.hasMore && !this.footerAdded) {
                this.listView.addFooterView(this.footerView);
                footerAdded = true;
            }
            this.listView.setAdapter(this.adapter);

        }

        // Covers both select-all requests and pages loaded while select-all was on, so new rows
        // become selected too.
        if (this.checkAllMode) {
            selectAllItems(this.checkAllMode);
        }

        // Cleared after every result, including a select-all load that started from the spinner.
        this.footerView.setVisibility(View.GONE);
        this.listView.setVisibility(View.VISIBLE);
        this.progressView.setVisibility(View.GONE);

        adapter.notifyDataSetChanged();

        if (emptyView != null) {
            List<OrgNodeItemObject> listItems = dataSource.getItems();
            // With no rows, the list is hidden and the empty view shows the no-people image and
            // text.
            if (listItems != null && listItems.size() > 0) {
                this.emptyView.setVisibility(View.GONE);
            } else {
                this.listView.setVisibility(View.GONE);
                this.emptyView.setVisibility(View.VISIBLE);
                this.emptyView.setEmptyImageResource(R.drawable.icon_empty_people);
                this.emptyView.setEmptyTextContent(R.string.empty_no_people);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Undoes both registrations made in onCreate; getActivity is used here, so this expects
        // the fragment to be attached.
        ConcernService.getInstance().removeListener(messageListener);
        messageListener = null;
        LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).unregisterReceiver(contactChangeReceiver);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Each action is handed to the operator with the node shown here, which is null when the
        // list was opened by department oid.
        if (v.getId() == R.id.tv_add_employee) {
            this.orgOperator.addEmployee(getActivity(), node, this.enterpriseOid);
        } else if (v.getId() == R.id.tv_add_dept) {
            this.orgOperator.addDept(getActivity(), node, this.enterpriseOid);
        } else if (v.getId() == R.id.ll_edit_dept) {
            this.orgOperator.editDept(getActivity(), node);
        }
    }

    /**
     * Restarts from the first page; an empty keyword switches back to node or department loading,
     * and that fresh result adds the headers again.
     */
    public final void search(String keyword1) {
        this.keyword = keyword1;
        this.loadData(false, this.checkAllMode);
    }

    public final void refreshAdapter() {
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Does nothing during a search or in modes other than 0 and 3. A removal can only untick a
     * ticked box and an addition can only tick an unticked one, each time taking the adapter's
     * all-selected answer.
     */
    public final void updateCheckAllState(boolean isRemove) {
        if (!TextUtils.isEmpty(this.keyword) || this.chooseMode != 0 && 3 != this.chooseMode) {
            return;
        }

        if (isRemove) {
            if (this.checkAllBox.isChecked()) {
                this.checkAllBox.setChecked(this.adapter.isAllSelected());
            }
        } else if (!this.checkAllBox.isChecked()) {
            this.checkAllBox.setChecked(this.adapter.isAllSelected());
        }

    }

    // 背景动画监听

    private ScrollOffsetListener scrollListener = new ScrollOffsetListener() {
        @Override
        protected final void onOffsetChanged(int offset) {
            updateBackground(offset);
        }

    };

    /**
     * Returns early unless the fragment is added and visible and the list exists. From API 16 one
     * lazily created WaterDrawable is reused and shifted by the offset; older versions get a
     * freshly built tiled bitmap on each call, which ignores the offset, since setBackground only
     * exists from API 16.
     */
    private void updateBackground(int offset) {
        if (!isAdded() || !isVisible() || listView == null) {
            return;
        }

        if (showWaterMark) {
            if (AppUtils.isSdkAtLeast(Build.VERSION_CODES.JELLY_BEAN)) {
                if (waterDrawable == null) {
                    waterDrawable = new WaterDrawable(getActivity());
                    waterDrawable.enabled = true;
                    waterDrawable.userName = UserAccountManager.getInstance().getUserName();
                    waterDrawable.setOrgName(UserAccountManager.getInstance().getOrgName(enterpriseOid));
                    waterDrawable.textColor = getResources().getColor(R.color.color_water_font_white);
                }
                waterDrawable.setOffset(offset);
                listView.setBackground(waterDrawable);

            } else {
                Bitmap bitmap = BitmapUtils.createWaterMarkBitmap(getActivity(),
                        UserAccountManager.getInstance().getOrgName(enterpriseOid),
                        UserAccountManager.getInstance().getUserName(),
                        getResources().getColor(R.color.color_water_font_white));
                BitmapDrawable drawable = new BitmapDrawable(bitmap);

                // 平铺绘制水印
                drawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                listView.setBackgroundDrawable(drawable);
            }

        } else {
            // Without a watermark the list gets a plain background colour, replacing any watermark
            // set earlier.
            listView.setBackgroundColor(getResources().getColor(R.color.uidic_global_color_6_5));
        }
    }

}
