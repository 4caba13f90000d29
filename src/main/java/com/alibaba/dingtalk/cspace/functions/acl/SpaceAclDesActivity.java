/*
 * Shows and edits who may manage, upload to and view one space folder, and switches the folder's
 * safe mode. onCreate reads the space, folder and org ids and an auth flag from the launching
 * intent. It then installs a listener on the view: its item clicks open the member editor for one
 * category code, and its updateDescriptions lists the folder's ACL entries to fill each item's
 * count and clickability. That same listing sets the safe-mode toggle and records the ACL id that
 * a later toggle click sends back. A local broadcast receiver, registered in onCreate and
 * unregistered in onDestroy, refreshes counts when members change elsewhere.
 */
package com.alibaba.dingtalk.cspace.functions.acl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ToggleButton;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.dingtalk.runtimebase.web.WebViewInterface;
import com.alibaba.wukong.Callback;

import java.util.ArrayList;
import java.util.List;

import unnamed.AclMember;
import unnamed.AclUtils;
import unnamed.CommonUtils;
import unnamed.AsyncCallback;
import unnamed.ListAclRequest;
import android.support.v4.content.LocalBroadcastManager;
import unnamed.ErrorFormatter;
import unnamed.LogUtils;
import unnamed.R;
import unnamed.ConversationSpaceIdFetcher;
import unnamed.ConversationSpaceIdFetcher$31;
import unnamed.NumberUtils;
import unnamed.SafeModeManager;
import unnamed.SpaceTypeUtils;
import unnamed.AccountUtils;
import unnamed.AppUtils;
import unnamed.ViewUtils;

/**
 * 目录权限界面
 */
public class SpaceAclDesActivity extends DingtalkBaseActivity {
    /**
     * Tag used both for click statistics and for log entries.
     */
    private final String logTag = "SpaceAclDesActivity";

    /**
     * Its listener is assigned in onCreate before updateDescriptions is first called on it.
     */
    SpaceAclDesView aclView;
    /**
     * Row around the safe-mode switch; it is shown only when the auth flag grants modifyManager,
     * and it is disabled when safe mode is inherited.
     */
    private View safeModeLayout;
    ToggleButton safeModeToggle;

    /**
     * Kept as strings from the intent; folderId "0" marks the root folder throughout, and both ids
     * are parsed to long with 0 as default when sent.
     */
    String spaceId;
    String folderId;
    /**
     * Defaults to 0 when the intent has no org id.
     */
    private long orgId;
    /**
     * Id of this folder's own safe-mode ACL entry: it stays 0 until the listing finds a
     * non-inherited type-5001 entry or a safe-mode call returns an id, and it is sent with every
     * setSafeMode call.
     */
    long aclId;
    /**
     * Created once in onCreate; onDestroy unregisters it only if it is non-null.
     */
    private BroadcastReceiver aclChangeReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Logged before the layout is set, so it is recorded even when the intent turns out to be
        // missing.
        CommonUtils.getStatistics().ctrlClicked(logTag, "space_permission_subfolder_mainpage", null);

        setContentView(R.layout.space_acl_des_layout);
        mActionBar.setTitle(getString(R.string.and_setting_rights));

        aclView = (SpaceAclDesView) findViewById(R.id.view_acl);
        safeModeLayout = findViewById(R.id.rl_safe_mode);
        safeModeToggle = (ToggleButton) findViewById(R.id.toggle_acl_safe_mode);

        // Views are found before this check, so a missing intent finishes with no listener or
        // receiver set; onDestroy then skips unregistering because aclChangeReceiver is still
        // null.
        Intent i = getIntent();
        if (i == null) {
            finish();
            return;
        }

        spaceId = i.getStringExtra("space_id");
        folderId = i.getStringExtra("space_category_current_folderId");
        orgId = i.getLongExtra("space_org_id", 0);
        // Final so the listener's closures can check permissions on each click and on each listing
        // result.
        final String authFlag = i.getStringExtra("intent_key_auth_flag");

        // Each item click opens the member screen for one category code: 1003 for item one, 1002
        // for item two, 1001 for item three.
        aclView.listener = new SpaceAclDesView.AclItemListener() {
            @Override
            public void onItem1Click() {
                ArrayList<Integer> fileActions = new ArrayList<>();
                // At the root only member type 2 may be chosen as sub-manager. In subfolders the
                // types come from getAllowMemberTypes with its third flag false, while the
                // uploader and viewer items pass true for all three flags.
                if(TextUtils.equals(folderId, "0")) {
                    CommonUtils.getStatistics().ctrlClicked("space_permission_root_mainpage_addsubmanager_click");
                    fileActions.add(2);
                } else {
                    CommonUtils.getStatistics().ctrlClicked("space_permission_subfolder_mainpage_addsubmanager_click");
                    AclUtils.getInstance();
                    fileActions = AclUtils.getAllowMemberTypes(true, true, false);
                }
                // 设置子管理员
                String actionCanManageFolder = "modifyManager";
                boolean canManageFolder;
                AclUtils.getInstance();
                // The permission result is handed to the member screen rather than blocking the
                // click here, so the screen opens either way.
                canManageFolder = AclUtils.hasPermission(authFlag, actionCanManageFolder);
                AccountUtils.openAclMembers(SpaceAclDesActivity.this, spaceId, folderId, orgId, 1003L, canManageFolder, fileActions);
            }

            @Override
            public void onItem2Click() {
                if(TextUtils.equals(folderId, "0")) {
                    CommonUtils.getStatistics().ctrlClicked("space_permission_root_mainpage_adduploader_click");
                } else {
                    CommonUtils.getStatistics().ctrlClicked("space_permission_subfolder_mainpage_adduploader_click");
                }
                // 设置文件上传者
                String actionUploader = "modifyReaderUploader";
                boolean canManageUploader;
                AclUtils.getInstance();
                canManageUploader = AclUtils.hasPermission(authFlag, actionUploader);
                AclUtils.getInstance();
                AccountUtils.openAclMembers(SpaceAclDesActivity.this, spaceId, folderId, orgId, 1002L, canManageUploader, AclUtils.getAllowMemberTypes(true, true, true));
            }

            @Override
            public void onItem3Click() {
                if(TextUtils.equals(folderId, "0")) {
                    CommonUtils.getStatistics().ctrlClicked("space_permission_root_mainpage_addviewer_click");
                } else {
                    CommonUtils.getStatistics().ctrlClicked("space_permission_subfolder_mainpage_addviewer_click");
                }
                // 设置文件浏览者
                String actionViewer = "modifyReader";
                boolean canManageViewer;
                AclUtils.getInstance();
                canManageViewer = AclUtils.hasPermission(authFlag, actionViewer);
                AclUtils.getInstance();
                AccountUtils.openAclMembers(SpaceAclDesActivity.this, spaceId, folderId, orgId, 1001L, canManageViewer, AclUtils.getAllowMemberTypes(true, true, true));
            }

            @Override
            public void updateDescriptions(final Callback<String> cb1, final Callback<String> cb2, final Callback<String> cb3) {
                // listAclMembers获取各个item内的成员列表，设置item并把clickable置为true
                AsyncCallback<List<AclMember>> listener = new AsyncCallback<List<AclMember>>() {
                    @Override
                    public void onDataReceived(List<AclMember> dd) {
                        // Results that arrive after the activity is no longer valid are dropped
                        // without touching any view.
                        if(AppUtils.isActivityValid(SpaceAclDesActivity.this)){
                            List<AclMember> data = dd;

                            if (cb1 != null) {
                                // Item one adds the 1003 and 1004 counts, e.g. 2 and 3 show "5"
                                // and the item is clickable. If either count is -1, the item shows
                                // the all-members text and is clickable only with modifyManager.
                                int manger = AclUtils.getInstance().countMembers(data, 1003L);
                                int department = AclUtils.getInstance().countMembers(data, 1004L);
                                if (manger != -1 && department != -1) {
                                    cb1.onSuccess(String.valueOf(manger + department));
                                    aclView.setItem1Clickable(true);
                                } else {
                                    cb1.onSuccess(getString(R.string.dt_cspace_acl_member_all));
                                    String actionCanManageFolder = "modifyManager";
                                    boolean canManageFolder;
                                    AclUtils.getInstance();
                                    canManageFolder = AclUtils.hasPermission(authFlag, actionCanManageFolder);
                                    aclView.setItem1Clickable(canManageFolder);
                                }
                            }
                            if (cb2 != null) {
                                // A count of -1 shows the all-members text and makes the item
                                // clickable only with modifyReaderUploader; any other count,
                                // including 0, is shown as a number and is clickable.
                                int upload = AclUtils.getInstance().countMembers(data, 1002L);
                                if (upload == -1) {
                                    cb2.onSuccess(getString(R.string.dt_cspace_acl_member_all));
                                    String actionManageUploader = "modifyReaderUploader";
                                    boolean canManageUploader;
                                    AclUtils.getInstance();
                                    canManageUploader = AclUtils.hasPermission(authFlag, actionManageUploader);
                                    aclView.setItem2Clickable(canManageUploader);
                                } else {
                                    cb2.onSuccess(String.valueOf(upload));
                                    aclView.setItem2Clickable(true);
                                }
                            }
                            if (cb3 != null) {
                                int view = AclUtils.getInstance().countMembers(data, 1001L);
                                // At the root cmdCanManageFolder stays false, so an all-members
                                // viewer item there is never clickable whatever the auth flag
                                // says.
                                if (view == -1) {
                                    cb3.onSuccess(getString(R.string.dt_cspace_acl_member_all));
                                    // 根目录下“所有人”不可修改
                                    String actionCanManageFolder = "modifyReader";
                                    boolean cmdCanManageFolder = false;
                                    if (!TextUtils.equals("0", folderId)) {
                                        AclUtils.getInstance();
                                        cmdCanManageFolder = AclUtils.hasPermission(authFlag, actionCanManageFolder);
                                    }
                                    aclView.setItem3Clickable(cmdCanManageFolder);
                                } else {
                                    cb3.onSuccess(String.valueOf(view));
                                    aclView.setItem3Clickable(true);
                                }
                            }

                            // 是否开启安全模式开关
                            if (data != null && !data.isEmpty()) {
                                for (AclMember aclMember : data) {
                                    if (aclMember == null) {
                                        continue;
                                    }
                                    if (aclMember.type == 5001L) {
                                        safeModeToggle.setChecked(true);
                                        if (aclMember.inherited) {
                                            ViewUtils.setEnabled(safeModeLayout, false);
                                            safeModeToggle.setEnabled(false);
                                            break;
                                        } else {
                                            aclId = aclMember.id;
                                        }
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onProgress(List<AclMember> data, int count) {
                    }

                    @Override
                    public void onException(String code, String message) {
                        // Failures are only logged; the items keep whatever text and clickability
                        // they had before.
                        LogUtils.log("CSpace",logTag, ErrorFormatter.format("SpaceAclDesActivity listAclMembers", code, message, null));
                    }
                };
                ConversationSpaceIdFetcher spaceManager = ConversationSpaceIdFetcher.getInstance();
                // Both ids must be non-empty strings; a string that fails to parse becomes 0 in
                // the request.
                if (!TextUtils.isEmpty(spaceId) && !TextUtils.isEmpty(folderId)) {
                    // The listener reaches aclService.listAcl through a
                    // ConversationSpaceIdFetcher$31 built around the shared fetcher instance.
                    ConversationSpaceIdFetcher$31 aclCallback = new ConversationSpaceIdFetcher$31(spaceManager, listener);
                    ListAclRequest request = new ListAclRequest();
                    request.spaceId = NumberUtils.parseLong(spaceId, 0L);
                    request.folderId = NumberUtils.parseLong(folderId, 0L);
                    spaceManager.aclService.listAcl(request, aclCallback);
                } else {
                    // Missing ids go straight to onException, which only logs, so the items are
                    // left unfilled.
                    listener.onException("20170720", ConversationSpaceIdFetcher.getString(R.string.dt_cspace_invalid_param_tip));
                }
            }
        };
        // Called once here; the three description callbacks receive the text for items one, two
        // and three in that order.
        aclView.listener.updateDescriptions(new Item1DescriptionCallback(aclView), new Item2DescriptionCallback(aclView), new Item3DescriptionCallback(aclView));
        // 根目录下隐藏第二项
        if ("0".equals(folderId)) {
            // The uploader item and its divider are hidden for the root folder.
            SpaceAclDesView.setItemVisible(aclView.item2, aclView.item2Divider, false);
        }

        // 如果没有访问权限，不可以打开安全模式
        String actionCanManageFolder = "modifyManager";
        boolean canManageFolder;
        AclUtils.getInstance();
        canManageFolder = AclUtils.hasPermission(authFlag, actionCanManageFolder);
        // Without modifyManager the row is hidden and no click handler is attached, so safe mode
        // cannot be changed from here.
        ViewUtils.setVisibility(safeModeLayout, canManageFolder ? View.VISIBLE : View.GONE);
        if (canManageFolder) {
            safeModeToggle.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    // A ToggleButton flips its checked state before onClick runs, so this value is
                    // the newly requested state.
                    final boolean enable = safeModeToggle.isChecked();
                    AsyncCallback<Long> callback = new AsyncCallback<Long>() {
                        @Override
                        public void onDataReceived(Long data) {
                            if (!AppUtils.isActivityValid(SpaceAclDesActivity.this)) {
                                return;
                            }

                            // The returned id replaces aclId, so the next toggle refers to the
                            // entry just written.
                            aclId = NumberUtils.toLong(data, 0);
                            dismissLoadingDialog();
                            AppUtils.showToast(getString(R.string.and_concern_setting_success));
                            // Records the new state for the whole space in SafeModeManager, keyed
                            // by spaceId.
                            SafeModeManager.getInstance().updateSafeMode(spaceId, enable);

                            // 通知只读状态变化
                            long twoLongFolderId = NumberUtils.parseLong(folderId, 0);
                            if (twoLongFolderId <= 0) {
                                Intent i = new Intent("com.alibaba.dingtalk.space.read.only.change");
                                Bundle bundle = new Bundle();
                                String readOnly = enable ? "1" : "0";
                                bundle.putString("doc_readonly", readOnly);
                                bundle.putLong("space_id", NumberUtils.parseLong(spaceId, 0));
                                i.putExtras(bundle);
                                LocalBroadcastManager.getInstance(SpaceAclDesActivity.this).sendBroadcast(i);
                            }
                        }

                        @Override
                        public void onProgress(Long data, int progress) {
                        }

                        @Override
                        public void onException(String code, String reason) {
                            LogUtils.log("CSpace",logTag, ErrorFormatter.format("SpaceAclDesActivity makeFolderSafeModeEnable", code, reason, null));
                            if (!AppUtils.isActivityValid(SpaceAclDesActivity.this)) {
                                return;
                            }

                            dismissLoadingDialog();
                            AppUtils.showErrorTip(code, reason);
                            // The request failed, so the switch returns to the state it showed
                            // before the click.
                            safeModeToggle.setChecked(!enable);
                        }
                    };
                    // The loading dialog is requested with a 500 ms delay and dismissed in both
                    // callback branches once the activity is still valid.
                    showLoadingDialogDelay(500);
                    // The callback is wrapped together with this activity by
                    // CommonUtils.wrapCallback before being passed to setSafeMode.
                    AsyncCallback<Long> proxy = CommonUtils.wrapCallback(callback, AsyncCallback.class, SpaceAclDesActivity.this);
                    ConversationSpaceIdFetcher.getInstance().setSafeMode(spaceId, folderId, aclId, enable, proxy);
                }
            });
        }

        if (aclChangeReceiver == null) {
            aclChangeReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Broadcasts that arrive after the activity is no longer valid, or before the
                    // view exists, are ignored.
                    if (intent == null || !AppUtils.isActivityValid(SpaceAclDesActivity.this) || aclView == null) {
                        return;
                    }

                    String cid = intent.getStringExtra("space_category_current_folderId");
                    long categoryType = intent.getLongExtra("intent_key_acl_type", 0);
                    int count = intent.getIntExtra("intent_key_acl_members_count", 0);
                    // Only changes for this folder apply. A missing count defaults to 0, and -1
                    // shows the all-members text; item one is set from the 1003 count alone,
                    // without adding 1004.
                    if (TextUtils.equals(cid, folderId)) {
                        String display = String.valueOf(count);
                        if (count == -1) {
                            display = getString(R.string.dt_cspace_acl_member_all);
                        }
                        if (categoryType == 1003L) {
                            if (aclView.item1Info != null) {
                                aclView.item1Info.setText(display);
                            }
                        } else if (categoryType == 1002L) {
                            if (aclView.item2Info != null) {
                                aclView.item2Info.setText(display);
                            }
                        } else if (categoryType == 1001L) {
                            if (aclView.item3Info != null) {
                                aclView.item3Info.setText(display);
                            }
                        }
                    }
                }
            };
        }
        // Registered with LocalBroadcastManager, so only broadcasts sent within this app process
        // reach the receiver.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_acl_member_change");
        LocalBroadcastManager.getInstance(this).registerReceiver(aclChangeReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (aclChangeReceiver != null) {
            // Pairs with the registration in onCreate so the receiver no longer updates views
            // after destruction.
            LocalBroadcastManager.getInstance(this).unregisterReceiver(aclChangeReceiver);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // A single text item, always shown in the action bar, that opens the rights description
        // page.
        MenuItem menuItemRightsInstructions = menu.add(0, Menu.FIRST + 1, 0, getString(R.string.dt_cspace_right_description_tip));
        menuItemRightsInstructions.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Opens the rights help page in the web view, using the public-area variant when
            // SpaceTypeUtils reports a public area.
            case Menu.FIRST + 1:
                String url = "https://pages.example/markets/cspace/spaceright?wh_ttid=phone";
                if (SpaceTypeUtils.isPublicArea(this)) {
                    url = "https://pages.example/markets/cspace/public_area_permissions?wh_ttid=phone";
                }
                WebViewInterface.getInstance().openUrl(this, url, null, false, false);
                break;
            default:
                break;
        }

        // Every selection, handled or not, is still passed on to the superclass.
        return super.onOptionsItemSelected(item);
    }
}
