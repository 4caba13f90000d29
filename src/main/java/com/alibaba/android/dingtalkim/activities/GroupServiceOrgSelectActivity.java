/*
 * Reuses the parent organization picker to turn a normal group into a service group of the chosen
 * organization. Picking an organization opens a confirmation dialog. Confirming shows a loading
 * dialog and sends the upgrade request, and GroupServiceOrgSelectActivity$3 handles the result.
 */
package com.alibaba.android.dingtalkim.activities;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.android.dingtalkim.models.OrgIdNameObject;
import com.pnf.dex2jar1;

import unnamed.AsyncCallback;
import unnamed.CallbackProxyFactory;
import com.alibaba.android.rimet.R;
import unnamed.ConversationHub;

public class GroupServiceOrgSelectActivity extends GroupOrgSelectActivity {

    @Override
    protected final void selectOrg(final OrgIdNameObject org) {
        dex2jar1.mark(dex2jar1.check() ? 1 : 0);
        final String cid = conversationId;
        // Nothing happens, not even the dialog, when the conversation id is empty, the org is null
        // or its orgId is not positive.
        if (!TextUtils.isEmpty(cid) && org != null && org.orgId > 0L) {
            (new DDAppCompatAlertDialog.Builder(this)).setMessage(R.string.dt_upgrade_to_service_group_from_normal).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialog, int which) {
                }
            }).setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialogInterface, int i) {
                    dex2jar1.mark(dex2jar1.check() ? 1 : 0);
                    GroupServiceOrgSelectActivity.this.showLoadingDialog();
                    // The event butler wraps the result callback with this activity before the
                    // upgrade request is sent for cid and the chosen orgId.
                    ConversationHub.getInstance().getGroupService().upgradeToServiceGroup(cid, org.orgId,
                            CallbackProxyFactory.getEventButler().newCallback(
                                    new GroupServiceOrgSelectActivity$3(GroupServiceOrgSelectActivity.this, cid, org.orgId),
                                    AsyncCallback.class, GroupServiceOrgSelectActivity.this));
                }
            }).show();
        }

    }

    @Override
    protected final String getActionBarTitle() {
        return getString(R.string.dt_im_select_enterprise_for_service_group);
    }
}
