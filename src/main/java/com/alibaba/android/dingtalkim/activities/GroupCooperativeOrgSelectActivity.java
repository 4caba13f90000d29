/*
 * Lets the user choose a main organization and the cooperating member organizations for a group,
 * either while creating one (both org lists arrive in the intent) or while upgrading an existing
 * conversation (a cid is given and missing lists are fetched from the group service). Once lists
 * exist, setupListView picks a default main org through resolveMainOrg, then refreshSelectedOrgs
 * builds the member list without the main org and hands it to the adapter. Selection state lives
 * in the select flag of the shared OrgIdNameObject instances, which the row click handler, the
 * menu enable check and the submit code all read. On confirm, creation sends the main org plus the
 * selected members as a local broadcast, while upgrade passes the same list to
 * showUpgradeConfirmDialog.
 */
package com.alibaba.android.dingtalkim.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.uidic.cells.C1T1TextCell;
import com.alibaba.android.dingtalkim.models.GroupOrgIdsObject;
import com.alibaba.android.dingtalkim.models.OrgIdNameObject;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppUtils;
import unnamed.CallbackProxyFactory;
import unnamed.ChatConstants;
import unnamed.ConversationHub;
import unnamed.ConversationUtils;
import unnamed.AsyncCallback;
import unnamed.Logger4;
import unnamed.OrgSelectAdapter;
import com.alibaba.android.rimet.R;
import unnamed.AppStringUtils;

/**
 * Description : 群选择协作组织页面
 *
 * 仅限新建、升级时使用
 */
public class GroupCooperativeOrgSelectActivity extends GroupMainOrgBaseActivity {
    private C1T1TextCell mainOrgCell; // 主组织cell
    List<OrgIdNameObject> ownerOrgList; // 群所属组织列表
    List<OrgIdNameObject> memberOrgList; // 可选成员所属组织列表
    OrgIdNameObject mainOrg;

    private View headerView;
    private TextView failTipView; // 失败tip
    private ListView listView;

    OrgSelectAdapter adapter;

    private String cid;
    /**
     * True when a cid extra is present: members then start unselected and are toggled by tapping,
     * while in create mode refreshSelectedOrgs forces every member selected.
     */
    boolean isUpgrade;

    /**
     * Read from ChatConstants.getCurrentOrgId in onCreate; resolveMainOrg prefers the owner org
     * with this id as the default main org.
     */
    private long ownerOrgId; // 默认主组织orgId

    /**
     * Rebuilt by each refreshSelectedOrgs call; it is both the adapter's data and what
     * onCreateOptionsMenu checks to enable the confirm item.
     */
    private List<OrgIdNameObject> selectedOrgs = new ArrayList<>(); // 成员组织列表（不含主组织）

    /**
     * Lets the invalid-count toast appear only on later menu rebuilds, not when the menu is first
     * built on opening.
     */
    private boolean menuCreated = false; // 菜单是否创建过

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_cooperative_org_select);

        ownerOrgList = getIntent().getParcelableArrayListExtra("intent_key_group_org_owner");
        memberOrgList = getIntent().getParcelableArrayListExtra("intent_key_group_org_member");
        cid = getIntent().getStringExtra("cid");
        isUpgrade = !TextUtils.isEmpty(cid);
        // Missing lists are fatal only without a cid; with a cid they are loaded from the group
        // service further down.
        if ((ownerOrgList == null || memberOrgList == null || ownerOrgList.isEmpty() || memberOrgList.isEmpty()) &&
                TextUtils.isEmpty(cid)) {
            Logger4.log("im", null, "GroupCooperativeOrgSelect param null");
            finish();
            return;
        }

        if (!ConversationUtils.isCooperativeOrgEnabled()) {
            Logger4.log("im", null, "GroupCooperativeOrgSelect function close");
            finish();
            return;
        }

        listView = (ListView) findViewById(R.id.list_view);
        headerView = LayoutInflater.from(this).inflate(R.layout.view_header_group_cooperative_org, null);
        mainOrgCell = (C1T1TextCell) headerView.findViewById(R.id.cell_main_org);
        failTipView = (TextView) headerView.findViewById(R.id.tv_fail_tip);
        mainOrgCell.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Marks only the current main org as selected in the owner list, so the dialog
                // opens showing the present choice.
                if (mainOrg != null && ownerOrgList != null && !ownerOrgList.isEmpty()) {
                    for (OrgIdNameObject orgIdNameObject : ownerOrgList) {
                        if (orgIdNameObject != null) {
                            orgIdNameObject.select = orgIdNameObject.orgId == mainOrg.orgId;
                        }
                    }
                    showMainOrgSelectDialog(ownerOrgList);
                }
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows are toggled only in upgrade mode; the instanceof check skips rows that
                // carry no organization, such as the header.
                if (isUpgrade && parent.getItemAtPosition(position) instanceof OrgIdNameObject) {
                    OrgIdNameObject item = (OrgIdNameObject) parent.getItemAtPosition(position);
                    int count = 0;
                    if (item != null && memberOrgList != null && !memberOrgList.isEmpty()) {
                        OrgIdNameObject temp = null;
                        // Toggles the tapped org by orgId and counts selected members in the same
                        // pass; the toggle happens before that element is counted, so the count
                        // includes the new state.
                        for (OrgIdNameObject object : memberOrgList) {
                            if (object != null) {
                                if (object.orgId == item.orgId) {
                                    temp = object;
                                    object.select = !item.select;
                                }
                                if (object.select) {
                                    count++;
                                }
                            }
                        }

                        // Example: with nine members already selected, tapping a tenth gives count
                        // 10, so that tap is undone and the limit toast is shown instead.
                        if (count >= 10) {
                            if (temp != null && temp.select) {
                                temp.select = false;
                            }
                            AppUtils.showToast(getString(R.string.dt_group_cooperative_orgs_limit_desc_AT, "10"));
                        } else {
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                            // Rebuilds the menu so the confirm item's enabled state follows the
                            // new selection.
                            supportInvalidateOptionsMenu();
                        }
                    }
                }
            }
        });

        if (mActionBar != null) {
            mActionBar.setTitle(R.string.dt_im_pick_cooprative_orgs_title);
        }

        ownerOrgId = ChatConstants.getCurrentOrgId();
        // Given the check at the start of onCreate, this branch is reached only with a cid, so the
        // org lists can be fetched for that conversation.
        if (ownerOrgList == null || memberOrgList == null || ownerOrgList.isEmpty() || memberOrgList.isEmpty()) {
            showLoadingDialog();
            ConversationHub.getInstance().getGroupService().getUpgradeGroupOrgIds(cid,
                    CallbackProxyFactory.getInstance().newCallback(new AsyncCallback<GroupOrgIdsObject>() {
                        @Override
                        public final void onDataReceived(GroupOrgIdsObject result) {
                            dismissLoadingDialog();
                            // On a null result the lists stay empty or null, and setupListView
                            // then shows the invalid-parameter toast and finishes.
                            if (result != null) {
                                ownerOrgList = result.ownerOrgIds;
                                memberOrgList = result.memberOrgIds;
                            } else {
                                Logger4.log("im", null, "CooperativeOrgSelect getUpgradeGroupOrgId result null");
                            }
                            setupListView();
                        }

                        @Override
                        public final void onException(String code, String message) {
                            dismissLoadingDialog();
                            Logger4.log("im", null, AppStringUtils.concat("CooperativeOrgSelect getUpgradeGroupOrgId fail code:", code, ", reason:", message));
                            // 是否能识别处理的错误
                            if (!handleErrorCode(code)) {
                                AppUtils.showError(code, message);
                                finish();
                            }
                        }

                        @Override
                        public final void onProgress(GroupOrgIdsObject data, int progress) {

                        }
                    }, AsyncCallback.class, GroupCooperativeOrgSelectActivity.this));

        } else {
            setupListView();
        }
    }

    /**
     * 处理展示
     */
    final void setupListView() {
        // Guards both entry paths, the lists passed in the intent and the fetched ones.
        if (ownerOrgList == null || memberOrgList == null || ownerOrgList.isEmpty() || memberOrgList.isEmpty()) {
            AppUtils.showToast(getString(R.string.dt_im_trans_to_multiple_error_param_invalid));
            finish();
            return;
        }

        // main org set
        resolveMainOrg();

        // The header is added before setAdapter, which older ListView versions require.
        listView.addHeaderView(headerView);
        adapter = new OrgSelectAdapter(this);
        adapter.upgradeMode = isUpgrade;
        listView.setAdapter(adapter);
        refreshSelectedOrgs();
    }

    /**
     * 根据main org刷新成员组织列表
     */
    private void refreshSelectedOrgs() {
        selectedOrgs.clear();
        if (mainOrg == null) {
            selectedOrgs.addAll(memberOrgList);
        } else {
            if (memberOrgList != null) {
                for (OrgIdNameObject object : memberOrgList) {
                    // Excludes the main org by orgId; example: members A, B, C with main org B
                    // give A and C. In create mode each one is forced selected, which also
                    // re-selects everyone after the main org changes.
                    if (object != null && object.orgId != mainOrg.orgId) {
                        if (!isUpgrade) {
                            object.select = true;
                        }
                        selectedOrgs.add(object);
                    }
                }
            }
        }

        if (adapter != null) {
            adapter.setData(selectedOrgs);
        }
        supportInvalidateOptionsMenu();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is rebuilt on every invalidate, so it is cleared first; item id 1 is the one
        // handled in onOptionsItemSelected.
        menu.clear();

        MenuItem item = menu.add(Menu.NONE, 1, 0, R.string.sure);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        // onoff
        boolean ifToEnable = true;
        // Confirm is enabled only when at least one listed member, which never includes the main
        // org, is selected.
        if (selectedOrgs == null || selectedOrgs.isEmpty()) {
            ifToEnable = false;
        } else {
            ifToEnable = false;
            for (OrgIdNameObject object : selectedOrgs) {
                if (object != null) {
                    if (object.select) {
                        ifToEnable = true;
                        break;
                    }
                }
            }
        }

        item.setEnabled(ifToEnable);

        // After the first build, a rebuild that leaves no member selected shows a toast formatted
        // with 2.
        if (!ifToEnable && menuCreated) {
            AppUtils.showToast(getString(R.string.dt_group_cooperative_invalid_org_count_AT, "2"));
        }

        menuCreated = true;

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 1:
                // Confirm does nothing when there is no main org or no member list.
                if (mainOrg == null || memberOrgList == null || memberOrgList.isEmpty()) {
                    break;
                }

                // The result lists the main org first, then selected members read from
                // memberOrgList, skipping the main org by id; example: main B, members A selected,
                // B, C unselected gives B then A.
                final List<OrgIdNameObject> selectedOrgIds = new ArrayList<>();
                selectedOrgIds.add(mainOrg);
                for (OrgIdNameObject object : memberOrgList) {
                    if (object != null && object.select && object.orgId != mainOrg.orgId) {
                        selectedOrgIds.add(object);
                    }
                }

                // An empty cid means a new group, so the selection is returned by a local
                // broadcast built with createActionIntent(13L) and the page closes.
                if (TextUtils.isEmpty(cid)) {
                    final Intent intent = GroupMainOrgBaseActivity.createActionIntent(13L);
                    // The cast holds because selectedOrgIds was created as an ArrayList.
                    intent.putParcelableArrayListExtra("intent_key_group_org_select", (ArrayList<OrgIdNameObject>) selectedOrgIds);
                    LocalBroadcastManager.getInstance(GroupCooperativeOrgSelectActivity.this).sendBroadcast(intent);
                    finish();
                } else {
                    showUpgradeConfirmDialog(mainOrgCell, cid, selectedOrgIds);
                }

                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * 主群选择、默认选择逻辑
     */
    private void resolveMainOrg() {

        // A default is picked only while no main org is set: the owner org matching ownerOrgId, or
        // else the first owner org.
        if (mainOrg == null && ownerOrgList != null && !ownerOrgList.isEmpty()) {
            for (OrgIdNameObject object : ownerOrgList) {
                if (object != null && object.orgId == ownerOrgId) {
                    mainOrg = object;
                    break;
                }
            }

            if (mainOrg == null) {
                mainOrg = ownerOrgList.get(0);
            }
            mainOrg.select = true;
        }

        if (mainOrg != null) {
            mainOrgCell.setTitle(mainOrg.orgName);
            // With a single owner org the cell's end icon is cleared, since there is no other org
            // to choose.
            if (ownerOrgList.size() == 1) {
                mainOrgCell.setEndIcon(0, null, null);
            }
        } else {
            // Without a main org the page cannot continue, so it closes.
            finish();
        }
    }

    @Override
    protected final void onMainOrgSelected(OrgIdNameObject object) {
        // A null pick or the same org as before is ignored.
        if (object != null && (mainOrg == null || mainOrg.orgId != object.orgId)) {
            mainOrg = object;
            mainOrg.select = true;
            // Members are rebuilt first; resolveMainOrg then only updates the cell title, because
            // mainOrg is already set.
            refreshSelectedOrgs();
            resolveMainOrg();
        }
    }
}
