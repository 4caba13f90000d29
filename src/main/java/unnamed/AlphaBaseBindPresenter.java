/*
 * An abstract presenter for device-bind pages that, from onCreate until onDestroy, listens for the
 * local broadcast carrying the people and departments picked in the contact chooser. Each result
 * is stored in the data source under the current group's orgId, where the QR subclass's bindDevice
 * later reads it back. When the organisation's bind config reports hidden departments, it is not
 * bound yet, and the pick did not name the whole organisation, a dialog asks whether to include
 * the hidden departments and records the answer with setScopeAuthorized. onDestroy unregisters the
 * receiver and dismisses the dialog. Subclasses may override the router AP type, the null bind
 * SSID and the required-scope flag.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;

import com.alibaba.android.dingtalk.alpha.bean.OrgApBindConfig;
import com.alibaba.android.dingtalk.alpha.rpc.idl.model.BindAndSettingModel;
import com.alibaba.android.dingtalk.guard.ui.activity.GroupData;
import com.alibaba.android.dingtalk.userbase.model.OrgDeptObject;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.doraemon.utils.CommonUtils;
import com.pnf.dex2jar2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class AlphaBaseBindPresenter extends AlphaBasePresenter {
    /**
     * Set in onCreate and cleared in onDestroy; null means no receiver is registered.
     */
    private BroadcastReceiver contactReceiver;
    /**
     * Built on the first broadcast that needs it, then reused for later ones; onDestroy dismisses
     * it and sets it back to null.
     */
    AlertDialog scopeDialog;

    public AlphaBaseBindPresenter(BindContract.View2<BindContract.Presenter> view, BindContract.DataSource dataSource) {
        super(view, dataSource);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        dex2jar2.setState(dex2jar2.isActive() ? 1 : 0);
        // Handles every broadcast of the chooser action; the chosen scope replaces any earlier one
        // for the same orgId.
        this.contactReceiver = new BroadcastReceiver() {

            @Override
            public final void onReceive(Context context, Intent intent) {
                // Any exception in the handling is logged and dropped, so a malformed broadcast
                // changes nothing further but also does not crash the page.
                try {
                    if (intent != null && "com.workapp.choose.people.from.contact".equals(intent.getAction())) {
                        String source = intent.getStringExtra("org_request_from_source_type");
                        // Results of the same action from other sources are ignored.
                        if ("source_choose_contact".equals(source)) {
                            AlphaBaseBindPresenter.this.trackEvent("Page_SD_config_network", "bind-return-person");
                            int fd = intent.getIntExtra("memory_file_descriptor", 0);
                            List<UserIdentityObject> profiles;
                            // The chosen people arrive either through a memory file descriptor (fd
                            // > 0, read with the size extra) or as a parcelable list extra.
                            if (fd > 0) {
                                int size = intent.getIntExtra("memory_file_size", 0);
                                profiles = (List) MemoryFileUtils.read(fd, size);
                            } else {
                                profiles = intent.getParcelableArrayListExtra("choose_user_identities");
                            }
                            List<OrgDeptObject> depts = intent.getParcelableArrayListExtra("choose_department_array");
                            GroupData groupData = AlphaBaseBindPresenter.this.dataSource.getGroup();
                            // Without a group, nothing is stored, hideProgress is not called and
                            // no dialog appears.
                            if (groupData != null) {
                                UserDeptIds result = new UserDeptIds();
                                // If either list has entries, both are stored as received, so the
                                // other may be null or empty.
                                if (profiles != null && !profiles.isEmpty() || depts != null && !depts.isEmpty()) {
                                    result.userIdentities = profiles;
                                    result.orgDepts = depts;
                                } else {
                                    // Nothing chosen: the current user alone gets access.
                                    result.userIdentities = new ArrayList<>();
                                    UserIdentityObject self = new UserIdentityObject();
                                    self.uid = UserAccountManager.getInstance().getUid();
                                    self.nick = UserAccountManager.getInstance().getNick();
                                    result.userIdentities.add(self);
                                }
                                // Keyed by orgId; AlphaQrcodeBindPresenter.bindDevice reads this
                                // back with getSelectContactResult.
                                AlphaBaseBindPresenter.this.dataSource.setSelectContactResult(groupData.orgId, result);
                                AlphaBaseBindPresenter.this.hideProgress();
                                boolean isShowHiddenDepartsAlertDialog = false;
                                OrgApBindConfig config = AlphaBaseBindPresenter.this.dataSource.getBindConfig(groupData.orgId);
                                boolean isWholeDepartment = false;
                                // A department id of -1 stands for the whole organization.
                                l1: {
                                    if (depts != null && !depts.isEmpty()) {
                                        Iterator<OrgDeptObject> iterator = depts.iterator();
                                        OrgDeptObject department;
                                        do {
                                            if (!iterator.hasNext()) {
                                                break l1;
                                            }
                                            department = iterator.next();
                                        } while (department == null || department.deptId != -1);
                                        isWholeDepartment = true;
                                    }
                                }
                                // All four must hold; a null config never shows the dialog.
                                if (config != null && !config.hasBinded && config.hasHideDepts && !isWholeDepartment) {
                                    isShowHiddenDepartsAlertDialog = true;
                                }
                                if (isShowHiddenDepartsAlertDialog) {
                                    // Creating the dialog once and checking isShowing keeps
                                    // repeated picks from stacking dialogs.
                                    if (AlphaBaseBindPresenter.this.scopeDialog == null) {
                                        DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(AlphaBaseBindPresenter.this.getActivity());
                                        builder.setTitle(AlphaBaseBindPresenter.this.getStringRes(R.string.dt_alpha_set_authorization_range_choose_dialogue_title));
                                        builder.setMessage(AlphaBaseBindPresenter.this.getStringRes(R.string.dt_alpha_set_authorization_range_choose_dialogue_content));
                                        builder.setPositiveButton(AlphaBaseBindPresenter.this.getStringRes(R.string.dt_alpha_set_authorization_range_choose_dialogue_button_send), new DialogInterface.OnClickListener() {

                                            @Override
                                            public final void onClick(DialogInterface dialogInterface, int witch) {
                                                dex2jar2.setState(dex2jar2.isActive() ? 1 : 0);
                                                // The positive button authorises the hidden
                                                // departments and the negative button refuses them;
                                                // neither button is followed by any other call here.
                                                AlphaBaseBindPresenter.this.dataSource.setScopeAuthorized(true);
                                                TrackUtil.track("AlphaBaseBindPresenter", "alpha_bind_scope_dialog_hidden_send", null);
                                            }
                                        });
                                        builder.setNegativeButton(AlphaBaseBindPresenter.this.getStringRes(R.string.dt_alpha_set_authorization_range_choose_dialogue_button_dontsend), new DialogInterface.OnClickListener() {

                                            @Override
                                            public final void onClick(DialogInterface dialog, int which) {
                                                dex2jar2.setState(dex2jar2.isActive() ? 1 : 0);
                                                AlphaBaseBindPresenter.this.dataSource.setScopeAuthorized(false);
                                                TrackUtil.track("AlphaBaseBindPresenter", "alpha_bind_scope_dialog_hidden_dontsend", null);
                                            }
                                        });
                                        AlphaBaseBindPresenter.this.scopeDialog = builder.create();
                                    }
                                    if (!AlphaBaseBindPresenter.this.scopeDialog.isShowing()) {
                                        AlphaBaseBindPresenter.this.scopeDialog.show();
                                    }
                                    // Tracked each time the condition holds, even when the dialog
                                    // was already up.
                                    TrackUtil.track("AlphaBaseBindPresenter", "alpha_bind_scope_dialog_hidden", null);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    AlphaLogger.logMessage("AlphaBaseBindPresenter", CommonUtils.getAppendString("select contact exp :", e.getMessage()));
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.workapp.choose.people.from.contact");
        // Registered with LocalBroadcastManager, so only broadcasts sent inside this app reach the
        // receiver.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(this.contactReceiver, filter);
    }

    @Override
    public void onDestroy() {
        dex2jar2.setState(dex2jar2.isActive() ? 1 : 0);
        // The null checks let onDestroy run without a prior onCreate, or twice, without failing.
        if (this.contactReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(this.contactReceiver);
            this.contactReceiver = null;
        }
        if (this.scopeDialog != null) {
            this.scopeDialog.dismiss();
            this.scopeDialog = null;
        }
    }

    /** Whether the bind page this presenter drives is still there to show results. */
    public boolean isAvailable() {
        // False when no view is set.
        return this.view != null && this.view.isActive();
    }

    /** The serial number of the device being bound. */
    public String getDeviceSn() {
        // Null when no data source is set.
        return this.dataSource != null ? this.dataSource.getSerialNumber() : null;
    }

    /**
     * The value() of this type becomes bindAndSettingModel.apType in the QR subclass's bindDevice.
     */
    public BindAndSettingModel.ApType getApType() {
        return BindAndSettingModel.ApType.ROUTER;
    }

    /**
     * Null here; AlphaQrcodeBindPresenter returns the data source's bind SSID instead.
     */
    public String getBindSsid() {
        return null;
    }

    /**
     * Always true in this class.
     */
    public boolean isScopeRequired() {
        return true;
    }
}
