/*
 * Lists an organization's manager role groups with cursor paging and opens the role edit page to
 * add or edit a group. onCreate needs a positive org_id, then wires the presenter, the list, the
 * empty view and a loading footer, and requests the first page of 50. Scrolling near the end
 * requests further pages with the stored nextCursor and hasMore. showRoleList replaces or appends
 * rows depending on whether the cursor was nonzero when the page arrived. Opening the edit page
 * sets needRefresh, so onResume resets paging and reloads from the first page when the user
 * returns.
 */
package com.alibaba.android.user.contact.managersetting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.android.user.UserBaseActivity;
import com.alibaba.android.user.model.OrgManagerRoleObject;
import com.alibaba.android.user.model.OrgManagerRoleObjectList;
import com.alibaba.android.user.widget.GroupLabelView;
import com.alibaba.doraemon.navigator.IntentRewriter;

import unnamed.AppUtils;
import com.alibaba.android.rimet.R;
import unnamed.BaseListAdapter;
import unnamed.BasePresenter;
import unnamed.CallbackProxyFactory;
import unnamed.IntentUtils;
import unnamed.ContactLogger;
import unnamed.ManagerRoleGroupContract;
import unnamed.ManagerRoleGroupPresenter;
import unnamed.ManagerRoleUtils;
import unnamed.RoleHelper;

/**
 * 管理员分组列表页面
 */
public class ManagerRoleGroupActivity extends UserBaseActivity implements
        ManagerRoleGroupContract.View {
    /**
     * Assigned through setPresenter and set to null in onDestroy.
     */
    ManagerRoleGroupContract.Presenter presenter;
    RoleAdapter                        adapter;
    private ListView                   listView;
    private View                       emptyView;
    private View                       footerView;
    /**
     * Defaults to -1 when the extra is missing, which fails the positivity check.
     */
    long orgId;
    int  roleType;
    int  mode;
    int  retryCount;
    int  pageNumber;
    private final int addMenuId   = Menu.FIRST + 1;
    /**
     * Paging state passed to every loadRoles call. A nextCursor of 0 means the first page, and
     * showRoleList relies on that to choose between replacing and appending rows.
     */
    boolean           hasMore     = true;
    long              nextCursor  = 0L;
    /**
     * Set just before navigating to the edit page and consumed once in onResume, so edits made
     * there show up after returning.
     */
    boolean           needRefresh = false;

    @Override
    public void setPresenter(BasePresenter presenter) {
        this.presenter = (ManagerRoleGroupContract.Presenter) presenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        orgId = IntentUtils.getLongExtra(getIntent(), "org_id", -1L);
        if (orgId <= 0) {
            ContactLogger.logError("ManagerRoleGroupActivity", "onCreate() orgId not illegal！");
            finish();
            return;
        }

        // Created only after the orgId check, so an early finish leaves presenter null and
        // onDestroy skips it.
        new ManagerRoleGroupPresenter(this, this);
        setContentView(R.layout.activity_sub_manager_setting);

        if (mActionBar != null) {
            mActionBar.setTitle(getString(R.string.dt_contact_subManager_subManager_setting));
        }

        listView = (ListView) findViewById(R.id.lv_manager_roles);
        emptyView = findViewById(R.id.ll_empty);
        adapter = new RoleAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 管理员组
                if (adapter != null) {
                    // Declared final so the intent rewriter below can attach it to the edit page
                    // intent.
                    final OrgManagerRoleObject role = (OrgManagerRoleObject) adapter.getItem(position);
                    needRefresh = true;
                    CallbackProxyFactory.getNavigator(ManagerRoleGroupActivity.this)
                            .to("https://qr.app.example/page/sub_manager_role_edit.html", new IntentRewriter() {
                                @Override
                                public final Intent onIntentRewrite(Intent intent) {
                                    intent.putExtra("org_id", orgId);
                                    intent.putExtra(RoleHelper.KEY_ROLE_OBJECT, role);
                                    return intent;
                                }
                            });
                }
            }
        });

        // footer
        footerView = LayoutInflater.from(this).inflate(R.layout.footer_loading_view, null);
        // The footer is attached once and hidden at once; showLoading makes it visible only when
        // rows already exist.
        listView.addFooterView(footerView);
        footerView.setVisibility(View.GONE);

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            public void onScroll(AbsListView view, int first, int visible, int total) {
                // Worked example: total 30, first 22, visible 8 gives 30 > 22 and |30 - 30| = 0 <
                // 5, so a page is requested and the footer shown. While the footer is visible,
                // further scroll events request nothing. Lists of 5 items or fewer never trigger a
                // load from scrolling.
                if (total > 5 && first + visible > total - visible && Math.abs
                        (first + visible - total) < 5 && !footerView.isShown()) {
                    presenter.loadRoles(hasMore, orgId, nextCursor, 50);
                    showLoading();
                }
            }

            public void onScrollStateChanged(AbsListView view, int newState) {
                // When scrolling stops with the footer on screen, the page is requested again,
                // with hasMore passed along.
                if (newState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && footerView
                        .isShown()) {
                    presenter.loadRoles(hasMore, orgId, nextCursor, 50);
                }
            }
        });

        presenter.loadRoles(hasMore, orgId, nextCursor, 50);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // onResume also runs right after onCreate, but needRefresh is false then, so only the
        // onCreate request is made.
        if (needRefresh) {
            pageNumber = 0;
            nextCursor = 0;
            hasMore = true;
            needRefresh = false;

            presenter.loadRoles(hasMore, orgId, nextCursor, 50);
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The item id is Menu.FIRST + 1, matched in onOptionsItemSelected.
        MenuItem item = menu.add(Menu.NONE, addMenuId, Menu.NONE,
                R.string.action_add);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Adding passes only the org id, without a role object, unlike the row click. The event
        // still reaches the superclass afterwards.
        if (item.getItemId() == addMenuId) {
            needRefresh = true;
            ContactLogger.logEvent("org_management_admin_subadmin_add_click");
            CallbackProxyFactory.getNavigator(ManagerRoleGroupActivity.this)
                    .to("https://qr.app.example/page/sub_manager_role_edit.html", new IntentRewriter() {
                        @Override
                        public final Intent onIntentRewrite(Intent intent) {
                            intent.putExtra("org_id", orgId);
                            return intent;
                        }
                    });
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void showRoleList(final OrgManagerRoleObjectList data) {
        // Results that arrive after the activity is gone are dropped.
        if (AppUtils.isActivityAlive(this)) {
            if (data != null && data.roles != null && !data.roles.isEmpty()) {
                // isLoadMore is decided before nextCursor is overwritten. Example: the first page
                // arrives with cursor 0 and is set, then nextCursor becomes the server value (say
                // 100); the next page sees 100 and is appended. After a refresh reset to 0, rows
                // are replaced.
                boolean isLoadMore = false;
                if (nextCursor != 0) {
                    isLoadMore = true;
                }
                emptyView.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                nextCursor = data.nextCursor;
                hasMore = data.hasMore;
                if (isLoadMore) {
                    adapter.addItems(data.roles);
                } else {
                    adapter.setItems(data.roles);
                }
            } else if (nextCursor != 0) {
                // An empty later page keeps the rows already shown and ends paging.
                hasMore = false;
            } else {
                // A null or empty first page hides the list and leaves the cursor and hasMore
                // unchanged.
                emptyView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final void showLoading() {
        // An empty list gets no footer, so a first load that comes back empty shows only the empty
        // view.
        if (adapter != null && adapter.getCount() > 0) {
            footerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void hideLoading() {
        footerView.setVisibility(View.GONE);
    }

    @Override
    public final void showError(String errorCode, String errorMsg) {
        AppUtils.toastError(errorCode, errorMsg);
    }

    @Override
    public final boolean isAlive() {
        return AppUtils.isActivityAlive(this);
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }

        super.onDestroy();
    }


    /**
     * Builds each row as a GroupLabelView filled with texts for the role's grant resources, its
     * members and its scope.
     */
    public static final class RoleAdapter extends BaseListAdapter {
        private Context context;

        public RoleAdapter(Activity activity) {
            super(activity);
            this.context = activity;
        }

        @Override
        public final String getItemName(Object o) {
            // Returns null for every item.
            return null;
        }

        @Override
        public final View getView(int position, final View convertView, ViewGroup parent) {
            GroupLabelView labelView = null;

            OrgManagerRoleObject item = (OrgManagerRoleObject) getItem(position);
            // A null item yields a null view.
            if (item == null) {
                return labelView;
            }

            RoleViewHolder holder;
            // A new row gets a holder stored in its tag. A recycled row reuses its holder, and
            // holder.label is returned either way.
            if (convertView == null) {
                labelView = new GroupLabelView(context);
                holder = new RoleViewHolder();
                holder.label = labelView;
                labelView.setTag(holder);
            } else {
                holder = (RoleViewHolder) convertView.getTag();
            }

            holder.label.setGrantResource(ManagerRoleUtils.getGrantResourcesText(mContext, item));
            holder.label.setRoles(ManagerRoleUtils.getMembersText(mContext, item));
            // Scope type 3 shows department text; any other or missing scope uses the general
            // scope text.
            if (item.scope != null && item.scope.type == 3) {
                holder.label.setScope(ManagerRoleUtils.getDeptsText(mContext, item));
            } else {
                holder.label.setScope(ManagerRoleUtils.getScopeText(mContext, item));
            }

            return holder.label;
        }
    }

    /**
     * Keeps the row's label view so recycled rows can be refilled without building a new view.
     */
    public static final class RoleViewHolder {
        public GroupLabelView label;
    }
}
