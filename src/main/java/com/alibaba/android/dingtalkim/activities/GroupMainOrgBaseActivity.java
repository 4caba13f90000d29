package com.alibaba.android.dingtalkim.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.android.dingtalkim.IMBaseActivity;
import com.alibaba.android.dingtalkim.models.OrgIdNameObject;
import com.alibaba.android.rimet.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppUtils;
import unnamed.CallbackProxyFactory;
import unnamed.ConversationHub;
import unnamed.AsyncCallback;

/**
 * Base of the pages that pick a group's organisations: the main org dialog, the upgrades of a
 * group (to an org's or a cooperative group) and the in-app broadcast that tells the app of them.
 */
public abstract class GroupMainOrgBaseActivity extends IMBaseActivity {
    /** The in-app broadcast of a group org action; its type is the "action" extra. */
    public static final String ACTION_GROUP_ORG = "com.alibaba.android.dingtalkim.GROUP_ORG_ACTION";
    public static final long ACTION_UPGRADE_ORG_GROUP = 1L;
    public static final long ACTION_UPGRADE_SERVICE_GROUP = 2L;
    public static final long ACTION_UPGRADE_COOPERATIVE_GROUP = 3L;

    protected long orgId;

    /** The org picked in the main org dialog. */
    protected abstract void onMainOrgSelected(OrgIdNameObject org);

    public static Intent createActionIntent(long action) {
        Intent intent = new Intent(ACTION_GROUP_ORG);
        intent.putExtra("action", action);
        return intent;
    }

    /** Handles the codes this page knows; none is known, so the caller shows the error. */
    protected boolean handleErrorCode(String code) {
        return false;
    }

    /** Tells the app that the group was upgraded (the action's type, the group's id). */
    final void upgradeConversation(long action, String cid) {
        Intent intent = createActionIntent(action);
        intent.putExtra("cid", cid);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /** A single-choice dialog of the orgs; the checked one is the org marked as selected. */
    protected final void showMainOrgSelectDialog(final List<OrgIdNameObject> orgs) {
        String[] names = new String[orgs.size()];
        int checked = -1;
        for (int i = 0; i < orgs.size(); i++) {
            names[i] = orgs.get(i).orgName;
            if (orgs.get(i).select) {
                checked = i;
            }
        }
        new DDAppCompatAlertDialog.Builder(this).setSingleChoiceItems(names, checked, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                onMainOrgSelected(orgs.get(which));
            }
        }).show();
    }

    /** Upgrades the group to the org's group, once confirmed. */
    protected final void upgradeGroup(View anchor, final String cid, final OrgIdNameObject org) {
        if (org == null) {
            return;
        }
        confirm(new Runnable() {
            @Override
            public void run() {
                ConversationHub.getInstance().getGroupService().upgradeToOrgGroup(cid, org.orgId,
                        upgradeCallback(ACTION_UPGRADE_ORG_GROUP, cid));
            }
        });
    }

    /** Upgrades the group to a cooperative group: the first org owns it, the others are members. */
    protected final void showUpgradeConfirmDialog(View anchor, final String cid, final List<OrgIdNameObject> orgs) {
        confirm(new Runnable() {
            @Override
            public void run() {
                List<Long> memberOrgIds = new ArrayList<>();
                for (int i = 1; i < orgs.size(); i++) {
                    memberOrgIds.add(orgs.get(i).orgId);
                }
                ConversationHub.getInstance().getGroupService().upgradeToCooperativeGroup(cid, orgs.get(0).orgId,
                        memberOrgIds, upgradeCallback(ACTION_UPGRADE_COOPERATIVE_GROUP, cid));
            }
        });
    }

    private void confirm(final Runnable action) {
        new DDAppCompatAlertDialog.Builder(this).setMessage(R.string.dt_group_upgrade_confirm)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showLoadingDialog();
                        action.run();
                    }
                }).show();
    }

    private AsyncCallback upgradeCallback(final long action, final String cid) {
        return CallbackProxyFactory.getEventButler().newCallback(new AsyncCallback<Object>() {
            @Override
            public void onDataReceived(Object data) {
                dismissLoadingDialog();
                upgradeConversation(action, cid);
                AppUtils.showToast(getString(R.string.dt_group_upgrade_success));
                finish();
            }

            @Override
            public void onProgress(Object data, int progress) {
            }

            @Override
            public void onException(String code, String reason) {
                dismissLoadingDialog();
                if (!handleErrorCode(code)) {
                    AppUtils.showError(code, reason);
                }
            }
        }, AsyncCallback.class, this);
    }
}
