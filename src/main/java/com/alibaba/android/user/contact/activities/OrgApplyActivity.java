/*
 * Shows a paged list of requests to join an organization, with a help icon in the action bar and
 * menu items for batch handling and application settings. loadApplyList asks OrgApplyService for
 * one page at nextCursor. On a worker thread it swaps in local contact names and collects the
 * profiles. It then appends the page to applyList on the UI thread, and once the profiles are
 * saved it switches between list, loading and empty views. Scrolling to the end loads the next
 * page. A local broadcast receiver and an account listener change entries in applyList in place
 * and refresh the adapter. Opening batch mode sets pendingReload, so the next onRestart reloads
 * from the first page.
 */
package com.alibaba.android.user.contact.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.ActionBar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.model.LocalContactObject;
import com.alibaba.android.dingtalk.userbase.model.OrgApplyObject;
import com.alibaba.android.dingtalk.userbase.model.OrgApplyObjectList;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.widgets.views.RimetListEmptyView;
import com.alibaba.android.user.UserBaseActivity;
import com.alibaba.android.user.contact.utils.UserUtils;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.dingtalk.runtimebase.web.WebViewInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.eventbus.EventButler;
import com.alibaba.doraemon.navigator.IntentRewriter;

import java.util.ArrayList;
import java.util.List;

import unnamed.AccountHelper;
import unnamed.UserAccountManager;
import unnamed.AppUtils;
import com.alibaba.android.rimet.R;
import unnamed.CallbackProxyFactory;
import unnamed.ConcernService;
import unnamed.ContactUtils;
import unnamed.AsyncCallback;
import unnamed.FriendUtils;
import unnamed.MultiPickRequest;
import unnamed.OrgApplyAdapter;
import unnamed.OrgApplyService;
import unnamed.OrgSelector;
import unnamed.ProfileService;

public class OrgApplyActivity extends UserBaseActivity {
    /**
     * 页面上的数据结构同步list
     */
    ArrayList<OrgApplyObject> applyList = new ArrayList<>();
    /**
     * The list passed to the adapter in onCreate; pages are appended and entries changed in place,
     * then the adapter is notified.
     */
    ListView listView;
    RimetListEmptyView emptyView;
    View loadingView;
    OrgApplyAdapter adapter;
    /**
     * Cursor sent with the next page request; Long.MAX_VALUE marks the first page, each response
     * replaces it with its nextCursor, and onRestart resets it.
     */
    long nextCursor = Long.MAX_VALUE;
    /**
     * Taken from the last response; while false, scrolling to the end requests nothing.
     */
    boolean hasMore = true;
    /**
     * Copied from onScroll so that onScrollStateChanged can check, once scrolling stops, whether
     * the last row is on screen.
     */
    private int firstVisibleItem, visibleItemCount, totalItemCount;
    /**
     * End position that last triggered a page load, or -1 before any; it keeps one end position
     * from requesting the same page twice.
     */
    private int lastRequestedIndex = -1;
    private final int pageSize = 20;

    // 需要直接展示服务端错误信息的错误码
    String expectedErrorCode = "12034";

    /**
     * 批量操作按钮项
     */
    MenuItem multiPickMenuItem;

    /**
     * 监听器
     */
    private AccountHelper.AccountListener messageListener;

    /**
     * 标识从批量审批界面返回
     */
    private boolean pendingReload = false;

    @Override
    protected String getPageSpmCnt() {
        return "a2o5v.12527063";
    }

    @Override
    protected String getPageName() {
        return "Contacts_OrgApplyList";
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_org_apply);
        listView = (ListView) findViewById(R.id.list_view);
        loadingView = findViewById(R.id.ll_progress);
        adapter = new OrgApplyAdapter(this, applyList);

        // 配置问号
        final View customActionBarView = this.getLayoutInflater().inflate(R.layout.action_bar_with_iconfont, null, false);
        final ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        customActionBarView.findViewById(R.id.icon_action_bar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CallbackProxyFactory.getStatistics().uploadClickPropsWithSpmD("tips");
                WebViewInterface.getInstance()
                    .openUrl(OrgApplyActivity.this, "https://tms.app.example/markets/app/joinTeamApplicationTips?wh_ttid=phone", null);
            }
        });
        mActionBar.setCustomView(customActionBarView, layoutParams);
        mActionBar.setDisplayHomeAsUpEnabled(true);
        mActionBar.setDisplayShowCustomEnabled(true);
        mActionBar.setTitle("");

        listView.setAdapter(adapter);
        listView.setDividerHeight(0);

        // 翻页
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Example: with 20 rows loaded and rows 12 to 19 on screen, lastItem is 20, which
                // equals totalItemCount, so the next page is requested and 20 is stored. Stopping
                // again at the same end does nothing until the total grows. firstVisibleItem != 0
                // requires the list to have scrolled.
                if (scrollState == SCROLL_STATE_IDLE && hasMore) {
                    int lastItem = firstVisibleItem + visibleItemCount;
                    if (visibleItemCount > 0 && lastItem == totalItemCount && firstVisibleItem != 0
                            && lastItem != lastRequestedIndex) {
                        lastRequestedIndex = lastItem;
                        loadApplyList(true);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                OrgApplyActivity.this.visibleItemCount = visibleItemCount;
                OrgApplyActivity.this.firstVisibleItem = firstVisibleItem;
                OrgApplyActivity.this.totalItemCount = totalItemCount;
            }
        });

        emptyView = (RimetListEmptyView) findViewById(R.id.list_empty_view);
        emptyView.setEmptyTextContent(R.string.dt_no_member_applying);
        emptyView.setEmptyDescription(R.string.dt_no_member_applying_desc);

        // The empty view gets its action button, which opens the application settings, only for
        // users who may set application permissions.
        if (UserAccountManager.getInstance().canSetApplyPermission()) {
            emptyView.setEmptyActionText(R.string.dt_no_member_applying_btn);
            emptyView.setEmptyActionBackgroundResource(R.drawable.btn_login_bg);
            emptyView.setEmptyActionListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FriendUtils.openApplySetting(OrgApplyActivity.this);
                }
            });
        }
        // The first page is requested before the receivers below are registered.
        loadApplyList(false);
        // 注册本地广播接收器
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A clear event empties the list and shows the empty view, hiding the batch menu
                // item.
                if ("com.workapp.org_apply_clear_change".equals(intent.getAction())) {
                    // 清空
                    if (applyList != null) {
                        applyList.clear();
                    }

                    if (applyList.size() == 0) {
                        listView.setVisibility(View.GONE);
                        loadingView.setVisibility(View.GONE);
                        loadingView.findViewById(R.id.progress_bar).setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                        if (multiPickMenuItem != null) {
                            multiPickMenuItem.setVisible(false);
                        }
                    } else {
                        listView.setVisibility(View.VISIBLE);
                        loadingView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.GONE);
                        if (multiPickMenuItem != null) {
                            multiPickMenuItem.setVisible(true);
                        }
                    }
                } else if ("com.workapp.org_apply_change".equals(intent.getAction())) {
                    // 刷新
                    int position = intent.getIntExtra("list_view_position", -1);
                    if (applyList != null && position >= 0 && applyList.size() > position) {
                        int status = intent.getIntExtra("org_apply_status", 0);
                        if (status == 0 || applyList.get(position) == null) {
                            return;
                        }
                        applyList.get(position).status = status;
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                adapter.notifyDataSetChanged();
                            }

                        });
                    }
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.workapp.org_apply_clear_change");
        intentFilter.addAction("com.workapp.org_apply_change");
        EventButler eventButler = (EventButler) Doraemon.getArtifact("EVENTBUTLER");
        // The receiver is registered through the event butler together with this activity and
        // listens for both actions above.
        eventButler.registerLocalReceiver(receiver, this, intentFilter);
        messageListener = new AccountHelper.AccountListener() {
            @Override
            public void onMessage(AccountHelper.EventMessage eventMessage) {
                if (eventMessage == null) {
                    return;
                }

                // A profile update copies only the remark name and its pinyin onto the entry with
                // the same uid. It stops at the first match once a refresh has been posted.
                if (eventMessage.data instanceof UserProfileObject) {
                    final UserProfileObject userProfileObject = (UserProfileObject)eventMessage.data;
                    for (OrgApplyObject item : applyList) {
                        if (item != null && item.userProfileObject != null) {
                            if (userProfileObject.uid == item.userProfileObject.uid) {
                                //只更新备注及其拼音就可以啦
                                item.userProfileObject.alias = userProfileObject.alias;
                                item.userProfileObject.aliasPinyin = userProfileObject.aliasPinyin;
                                if (adapter != null) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            adapter.notifyDataSetChanged();
                                        }
                                    });
                                    break;
                                }
                            }
                        }
                    }
                }
            }

        };

        ConcernService.getInstance().addListener(messageListener);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Runs only after returning from batch mode. The cursor, the end marker and the list are
        // reset, and the adapter is set again before the first page is reloaded.
        if (pendingReload) {
            pendingReload = false;
            nextCursor = Long.MAX_VALUE;
            lastRequestedIndex = -1;
            applyList.clear();
            listView.setAdapter(adapter);
            loadApplyList(false);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Both items need rights to manage applications. The batch item also needs its config
        // switch, which defaults to on, and it is shown only while the list has entries. Load
        // results, clear events and failures switch its visibility later.
        if (UserUtils.canManageOrgApply()) {
            boolean batch_member_apply = MainModuleInterface.getInstance().getBooleanConfig("contact", "batch_member_apply_android_v2", true);
            if (batch_member_apply) {
                multiPickMenuItem = menu.add(0, 141, 1, R.string.dt_contact_multi_pick);
                multiPickMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                multiPickMenuItem.setVisible(applyList != null && applyList.size() > 0);
            }
            if (UserAccountManager.getInstance().canSetApplyPermission()) {
                MenuItem settingMenuItem = menu.add(0, 140, 2, R.string.dt_external_contact_permission_setting);
                settingMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Item 141 opens batch mode, and pendingReload makes onRestart reload the list from the
        // first page on return.
        if (item.getItemId() == 141) {
            pendingReload = true;
            MultiPickRequest entry = new MultiPickRequest("YOUR_MINI_APP_ID");
            entry.batchMode = true;
            entry.start(this);
        } else if (item.getItemId() == 140) {
            CallbackProxyFactory.getStatistics().uploadClickPropsWithSpmD("diyApplyForm");
            // Item 140 logs the click, lets the user pick an organization and opens the settings
            // page with that organization's id and name as extras; a null result opens nothing.
            OrgSelector.selectOrg(this, new OrgSelector.OnOrgSelectedListener() {
                @Override
                public void onOrgSelected(@Nullable final OrgEmployeeExtensionObject org) {
                    if (org != null) {
                        CallbackProxyFactory.getNavigator(OrgApplyActivity.this).to("https://qr.app.example/page/org_apply_setting.html", new IntentRewriter() {
                            @Override
                            public Intent onIntentRewrite(Intent intent) {
                                intent.putExtra("org_id", org.orgId);
                                intent.putExtra("org_name", org.orgName);
                                return intent;
                            }
                        });
                    }
                }
            }, new OrgSelector.DefaultCallback());
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the listener stops profile events from reaching this destroyed activity's list.
        ConcernService.getInstance().removeListener(messageListener);
        messageListener = null;
    }

    private void loadApplyList(final boolean loadMore) {
        // Only a first-page load replaces the list with the loading view; a follow-up page keeps
        // the current rows visible.
        if (!loadMore) {
            loadingView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            loadingView.findViewById(R.id.progress_bar).setVisibility(View.VISIBLE);
            ((TextView)loadingView.findViewById(R.id.tv_empty)).setText(R.string.loading);
            loadingView.findViewById(R.id.tv_empty).setVisibility(View.VISIBLE);
        }
        AsyncCallback<OrgApplyObjectList> callback = new AsyncCallback<OrgApplyObjectList>() {
            @Override
            public void onDataReceived(final OrgApplyObjectList data) {
                // The received page is processed on a named task thread, where local contacts are
                // looked up.
                AppUtils.getTaskThread(OrgApplyActivity.class.getSimpleName()).start(new Runnable() {
                    @Override
                    public void run() {
                        if (data != null && data.values != null) {
                            final List<UserProfileObject> userProfileObjects = new ArrayList<>();
                            final ArrayList<OrgApplyObject> tmpList = new ArrayList<>();
                            for (OrgApplyObject orgApplyObject : data.values) {
                                // Entries without a profile are dropped from both the saved
                                // profiles and the displayed list.
                                if (orgApplyObject == null || orgApplyObject.userProfileObject == null) {
                                    continue;
                                }
                                userProfileObjects.add(orgApplyObject.userProfileObject);
                                // 缺少本地通讯录好友的名字
                                if (orgApplyObject.userProfileObject.mobile != null) {
                                    List<LocalContactObject> localContactObjects = ContactUtils.findLocalContacts(orgApplyObject.userProfileObject.uid, orgApplyObject.userProfileObject.mobile);
                                    if (localContactObjects != null && localContactObjects.size() > 0) {
                                        // 本地联系人，替换名字，加上“我的本地联系人”后缀
                                        orgApplyObject.userProfileObject.nick = localContactObjects.get(0).name + "(" + getString(R.string.my_local_contact) + ")";
                                    }
                                }

                                tmpList.add(orgApplyObject);
                            }

                            // The page is appended on the UI thread because the adapter reads
                            // applyList there.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    applyList.addAll(tmpList);
                                    adapter.notifyDataSetChanged();
                                }
                            });

                            // The cursor and hasMore are updated on the worker thread right after
                            // the append is posted, before the profiles are saved.
                            nextCursor = data.nextCursor;
                            hasMore = data.hasMore;
                            // Visibility and the adapter refresh are applied from this save
                            // callback's success and exception paths. Its progress handler does
                            // nothing.
                            ProfileService.getInstance().saveProfiles(userProfileObjects, new AsyncCallback() {
                                @Override
                                public void onDataReceived(Object data2) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (applyList.size() == 0) {
                                                listView.setVisibility(View.GONE);
                                                loadingView.setVisibility(View.GONE);
                                                loadingView.findViewById(R.id.progress_bar).setVisibility(View.GONE);
                                                emptyView.setVisibility(View.VISIBLE);
                                                if (multiPickMenuItem != null) {
                                                    multiPickMenuItem.setVisible(false);
                                                }
                                            } else {
                                                listView.setVisibility(View.VISIBLE);
                                                loadingView.setVisibility(View.GONE);
                                                emptyView.setVisibility(View.GONE);
                                                if (multiPickMenuItem != null) {
                                                    multiPickMenuItem.setVisible(true);
                                                }
                                            }
                                            if (adapter != null) {
                                                adapter.notifyDataSetChanged();
                                            }
                                        }
                                    });
                                }

                                @Override
                                public void onProgress(Object o, int i) {

                                }

                                @Override
                                public void onException(String s, String s1) {
                                    // A failed save goes through the same path as a success, so
                                    // the views are still switched and refreshed.
                                    onDataReceived(null);
                                }
                            });
                        }
                    }
                });

            }

            @Override
            public void onProgress(OrgApplyObjectList data, int progress) {

            }

            @Override
            public void onException(String code, String reason) {
                // A failed first page shows the error text in the loading view and hides the batch
                // item. A failed follow-up page keeps the rows already shown and only reports the
                // error.
                if (!loadMore) {
                    String tipMsg;
                    if (expectedErrorCode.equals(code)){
                        tipMsg = reason;
                    } else {
                        tipMsg = getString(R.string.load_error);
                    }

                    loadingView.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                    loadingView.findViewById(R.id.progress_bar).setVisibility(View.GONE);
                    loadingView.findViewById(R.id.tv_empty).setVisibility(View.VISIBLE);
                    ((TextView)loadingView.findViewById(R.id.tv_empty)).setText(tipMsg);
                    if (multiPickMenuItem != null) {
                        multiPickMenuItem.setVisible(false);
                    }
                }
                // 只有不是该错误码时，才提示错误
                if (!expectedErrorCode.equals(code)){
                    AppUtils.showError(code, reason);
                }
            }
        };
        // The callback is wrapped by the event butler together with this activity before it is
        // handed to the service.
        AsyncCallback<OrgApplyObjectList> proxyCallback = ((EventButler) Doraemon.getArtifact("EVENTBUTLER")).newCallback(callback, AsyncCallback.class, this);
        // Each call requests pageSize (20) entries starting at nextCursor.
        OrgApplyService.getInstance().listApplies(nextCursor, pageSize, proxyCallback);
    }

    @Override
    public void onBackPressed() {
        // Leaving the screen sends the ids the adapter recorded as removed in a local broadcast,
        // so listeners of action_group_apply_removed can update.
        super.onBackPressed();
        if (adapter != null) {
            // 通知已处理的申请人
            if (adapter.removedUserIds != null) {
                Intent intent = new Intent("action_group_apply_removed");
                intent.putStringArrayListExtra("user_id", adapter.removedUserIds);
                LocalBroadcastManager.getInstance(adapter.context).sendBroadcast(intent);
            }
        }
    }
}
