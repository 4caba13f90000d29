/*
 * Shows a list of organizations for a group and lets the user pick one. The list comes from one of
 * three sources: owner organizations passed in the intent, where a pick is returned as the
 * activity result; a fetch of the group's organization list in view-only mode; or, when group
 * upgrade is enabled, a fetch of candidate organizations, where a pick calls upgradeGroup. Every
 * path ends in setupOrgList, which builds the adapter from ownerOrgs and finishes with a toast if
 * that list is still null or empty. The intent must carry either the owner list or a conversation
 * id.
 */
package com.alibaba.android.dingtalkim.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.android.dingtalkim.models.GroupOrgIdsObject;
import com.alibaba.android.dingtalkim.models.OrgIdNameObject;
import com.pnf.dex2jar1;

import java.util.List;

import unnamed.AppUtils;
import unnamed.CallbackProxyFactory;
import unnamed.ConversationHub;
import unnamed.ConversationUtils;
import unnamed.AsyncCallback;
import unnamed.GroupOrgAdapter;
import unnamed.Logger4;
import com.alibaba.android.rimet.R;
import unnamed.AppStringUtils;

public class GroupOrgSelectActivity extends GroupMainOrgBaseActivity {
    /**
     * Starts as the intent list and is replaced by fetched results in the two fetching modes.
     */
    List<OrgIdNameObject> ownerOrgs;
    String conversationId;
    boolean viewOnly;

    private GroupOrgAdapter orgAdapter;
    private ListView listView;
    private boolean upgradeMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        dex2jar1.mark(dex2jar1.check() ? 1 : 0);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_org_select);

        ownerOrgs = getIntent().getParcelableArrayListExtra("intent_key_group_org_owner");
        conversationId = getIntent().getStringExtra("cid");
        viewOnly = getIntent().getBooleanExtra("intent_key_group_org_view", false);
        // orgId is inherited from the base activity and is later handed to the adapter.
        orgId = getIntent().getLongExtra("org_id", 0);

        // Without an owner list or a conversation id there is nothing to load, so the screen
        // closes at once.
        if ((ownerOrgs == null || ownerOrgs.isEmpty()) && TextUtils.isEmpty(conversationId)) {
            Logger4.log("im", null, "GroupOrgSelect param null");
            finish();
            return;
        }

        if (mActionBar != null) {
            mActionBar.setTitle(getActionBarTitle());
        }

        listView = (ListView) findViewById(R.id.list_view);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GroupOrgAdapter adapter = (GroupOrgAdapter) parent.getAdapter();
                OrgIdNameObject mainOrg = (OrgIdNameObject) adapter.getItem(position);
                selectOrg(mainOrg);
            }
        });
        // Branch order matters: a non-empty intent list wins even in view-only mode, and the
        // upgrade fetch runs only when neither applies and upgrade is enabled.
        if (ownerOrgs != null && !ownerOrgs.isEmpty()) {
            upgradeMode = false;
            setupOrgList();
        } else if (viewOnly) {
            showLoadingDialog();
            ConversationHub.getInstance().getGroupOrgService()
                    .getGroupOrgList(conversationId, CallbackProxyFactory.getInstance().newCallback(new AsyncCallback<List<OrgIdNameObject>>() {
                        @Override
                        public void onDataReceived(List<OrgIdNameObject> orgs) {
                            dex2jar1.mark(dex2jar1.check() ? 1 : 0);
                            dismissLoadingDialog();
                            // A null result leaves ownerOrgs null or empty, so setupOrgList then
                            // shows the invalid-parameter toast and finishes.
                            if (orgs != null) {
                                ownerOrgs = orgs;
                            } else {
                                Logger4.log("im", null, "GroupOrgSelect getUpgradeGroupOrgId result null");
                            }

                            setupOrgList();
                        }

                        @Override
                        public void onException(String code, String reason) {
                            dex2jar1.mark(dex2jar1.check() ? 1 : 0);
                            dismissLoadingDialog();
                            Logger4.log("im", null, AppStringUtils.concat("GroupOrgSelect getUpgradeGroupOrgId fail code:", code, ", reason:", reason));
                            // When handleErrorCode returns false the error is toasted and the
                            // screen closes; when it returns true the screen stays open without a
                            // list.
                            if (!handleErrorCode(code)) {
                                AppUtils.showErrorToast(code, reason);
                                finish();
                            }
                        }

                        @Override
                        public void onProgress(List<OrgIdNameObject> data, int progress) {
                        }
                    }, AsyncCallback.class, GroupOrgSelectActivity.this));
        } else if (!ConversationUtils.isGroupUpgradeEnabled()) {
            Logger4.log("im", null, "GroupOrgSelect upgrade close");
            finish();
        } else {
            // Set before the fetch so that any later tap is routed to upgradeGroup rather than
            // returned as a result.
            upgradeMode = true;
            showLoadingDialog();
            ConversationHub.getInstance().getGroupOrgService().getUpgradeGroupOrgIds(
                    conversationId, CallbackProxyFactory.getInstance().newCallback(new AsyncCallback<GroupOrgIdsObject>
                            () {
                        @Override
                        public void onDataReceived(GroupOrgIdsObject result) {
                            dex2jar1.mark(dex2jar1.check() ? 1 : 0);
                            dismissLoadingDialog();
                            if (result != null) {
                                // Only the inner organization ids of the result are listed.
                                ownerOrgs = result.innerOrgIds;
                            } else {
                                Logger4.log("im", null, "GroupOrgSelect getUpgradeGroupOrgId result null");
                            }

                            setupOrgList();
                        }

                        @Override
                        public void onException(String code, String reason) {
                            dex2jar1.mark(dex2jar1.check() ? 1 : 0);
                            dismissLoadingDialog();
                            Logger4.log("im", null, AppStringUtils.concat("GroupOrgSelect getUpgradeGroupOrgId fail code:", code, ", reason:", reason));
                            if (!handleErrorCode(code)) {
                                AppUtils.showErrorToast(code, reason);
                                finish();
                            }
                        }

                        @Override
                        public void onProgress(GroupOrgIdsObject data, int progress) {
                        }
                    }, AsyncCallback.class, GroupOrgSelectActivity.this));
        }
    }

    final void setupOrgList() {
        dex2jar1.mark(dex2jar1.check() ? 1 : 0);
        if (ownerOrgs != null && !ownerOrgs.isEmpty()) {
            orgAdapter = new GroupOrgAdapter(this);
            orgAdapter.setOrgList(ownerOrgs);
            // The adapter receives the current organization id and view-only flag along with the
            // list.
            orgAdapter.orgId = this.orgId;
            orgAdapter.viewOnly = this.viewOnly;
            listView.setAdapter(orgAdapter);
        } else {
            AppUtils.showToast(getString(R.string.dt_im_trans_to_multiple_error_param_invalid));
            finish();
        }
    }

    /**
     * Left empty; taps reach selectOrg through the list click listener instead.
     */
    @Override
    protected final void onMainOrgSelected(OrgIdNameObject mainOrg) {

    }

    protected String getActionBarTitle() {
        return viewOnly ?
                getString(R.string.dt_group_cooperative_orgs_title)
                : getString(R.string.dt_group_org_picker_mine_org_title);
    }

    /**
     * Outside upgrade mode, view-only included, a tap marks the organization selected and returns
     * it under intent_key_group_org_select with RESULT_OK.
     */
    protected void selectOrg(OrgIdNameObject mainOrg) {
        dex2jar1.mark(dex2jar1.check() ? 1 : 0);
        if (upgradeMode) {
            upgradeGroup(listView, conversationId, mainOrg);
        } else {
            mainOrg.select = true;
            Intent intent = new Intent();
            intent.putExtra("intent_key_group_org_select", mainOrg);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }
}
