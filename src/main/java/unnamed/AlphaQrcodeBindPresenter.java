/*
 * The presenter for the QR-code bind flow. A fresh create marks the bind page as showing in
 * AlphaManager, marks the data source as secured and shows the progress view; destroy clears the
 * showing flag after the base class has cleaned up. bindDevice builds a BindAndSettingModel from
 * the group, the data source and the contact scope stored by the base class's receiver, then sends
 * it through ApDeviceService. The callback reports the outcome to the listener, records a
 * successful bind, and raises an alarm on exceptions. Saving, restoring, releasing and
 * submitApproval do nothing here.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.alpha.AlphaManager;
import com.alibaba.android.dingtalk.alpha.common.VipAlarm;
import com.alibaba.android.dingtalk.alpha.rpc.idl.model.BindAndSettingModel;
import com.alibaba.android.dingtalk.guard.ui.activity.GroupData;
import com.pnf.dex2jar2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class AlphaQrcodeBindPresenter extends AlphaBaseBindPresenter {
    public AlphaQrcodeBindPresenter(BindContract.View2<BindContract.Presenter> view, BindContract.DataSource dataSource) {
        super(view, dataSource);
    }

    @Override
    public final void onSaveState(Bundle outState) {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        dex2jar2.setState(dex2jar2.isActive() ? 1 : 0);
        // Called first so the base class's contact receiver is registered before the page state is
        // set.
        super.onCreate(savedInstanceState);
        // Only on a fresh create; when the page is recreated from saved state, the showing flag,
        // the secured flag and the progress view are not set again.
        if (savedInstanceState == null) {
            AlphaManager.getInstance().setPageShowing(true);
            this.dataSource.setSecured(true);
            showProgress();
        }
    }

    @Override
    public final void onDestroy() {
        dex2jar2.setState(dex2jar2.isActive() ? 1 : 0);
        super.onDestroy();
        AlphaManager.getInstance().setPageShowing(false);
    }

    @Override
    public final void release() {
    }

    @Override
    public final void onRestoreState(Bundle savedInstanceState) {
    }

    /**
     * Does nothing, so the listener passed in is never called.
     */
    @Override
    public final void submitApproval(DeviceSetupNavigator.StatusListener listener) {
    }

    @Override
    public final void bindDevice(final DeviceSetupNavigator.StatusListener listener) {
        dex2jar2.setState(dex2jar2.isActive() ? 1 : 0);
        AlphaLogger.logMessage("AlphaQrcodeBindPresenter", "bind");
        // The dialog goes up before the group check; with no group it is taken down again and the
        // listener hears nothing.
        showDialogRes(R.string.dt_door_guard_request_bind_device, true);
        GroupData group = this.dataSource.getGroup();
        if (group == null) {
            AlphaLogger.logMessage("AlphaQrcodeBindPresenter", "group is null");
            dismissLoading();
            return;
        }
        BindAndActiveModel bindAndActiveModel = new BindAndActiveModel();
        bindAndActiveModel.devServId = this.dataSource.getDevServId();
        bindAndActiveModel.corpId = group.corpId;
        BindAndSettingModel bindAndSettingModel = new BindAndSettingModel();
        bindAndSettingModel.bindAndActiveModel = bindAndActiveModel;
        BindAndSettingModel.ApType apType = getApType();
        // When the type is null, apType keeps the model's default value.
        if (apType != null) {
            bindAndSettingModel.apType = getApType().value();
        }
        String ssidName = this.dataSource.getSsid();
        // An empty or null SSID falls back to the data source's default SSID.
        if (TextUtils.isEmpty(ssidName)) {
            ssidName = this.dataSource.getDefaultSsid();
        }
        bindAndSettingModel.ssid = ssidName;
        // This is the scope that the base class's receiver stored for this orgId after the contact
        // chooser returned.
        UserDeptIds selectContactResult = this.dataSource.getSelectContactResult(group.orgId);
        if (selectContactResult != null) {
            bindAndSettingModel.deptIds = selectContactResult.getDepartmentIds();
            bindAndSettingModel.employeeIds = selectContactResult.getEmployeeIds();
        } else {
            // No selection: -1 grants the whole organization.
            bindAndSettingModel.deptIds = new ArrayList<>();
            bindAndSettingModel.deptIds.add(-1L);
        }
        bindAndSettingModel.autoConnect = this.dataSource.isAutoConnect();
        bindAndSettingModel.hasHiddenDepts = this.dataSource.hasHiddenDepartments(group.orgId);
        bindAndSettingModel.deviceTypeName = this.dataSource.getDeviceTypeName();
        bindAndSettingModel.meshing = this.dataSource.isMeshing();
        // The callback is wrapped by CallbackProxyFactory together with the current activity,
        // which may be null.
        ApDeviceService.getInstance().bindAndSettings(bindAndSettingModel, CallbackProxyFactory.getInstance().newCallback(new AsyncCallback<DeviceQueryRequest>() {

            @Override
            public final void onDataReceived(DeviceQueryRequest deviceQueryRequest) {
                dex2jar2.setState(dex2jar2.isActive() ? 1 : 0);
                DeviceQueryRequest response = deviceQueryRequest;
                AlphaQrcodeBindPresenter.this.dismissLoading();
                // A null response counts as a failure and reports the generic bind-fail text; it
                // raises no alarm, unlike onException.
                if (response == null) {
                    AlphaLogger.logMessage("AlphaQrcodeBindPresenter", "bindAndActive resp model is null");
                    String message = AlphaQrcodeBindPresenter.this.getStringRes(R.string.dt_door_guard_bind_fail);
                    if (listener != null) {
                        listener.onStatus(false, message);
                        return;
                    }
                    return;
                }
                // On success, the bind flag and the device name from the response are stored
                // before the listener hears true.
                if (AlphaQrcodeBindPresenter.this.dataSource != null) {
                    AlphaQrcodeBindPresenter.this.dataSource.setBindSucceeded(true);
                    AlphaQrcodeBindPresenter.this.dataSource.setDeviceName(response.name);
                }
                if (listener != null) {
                    listener.onStatus(true, null);
                }
            }

            @Override
            public final void onProgress(DeviceQueryRequest deviceQueryRequest, int i) {
            }

            @Override
            public final void onException(String code, String reason) {
                dex2jar2.setState(dex2jar2.isActive() ? 1 : 0);
                AlphaLogger.logMessage("AlphaQrcodeBindPresenter", AppStringUtils.join("bind exp code = ", code, ", reason = ", reason));
                AlphaQrcodeBindPresenter.this.dismissLoading();
                // An empty reason is replaced by the generic bind-fail text, and that replacement
                // is also what the alarm receives.
                if (TextUtils.isEmpty(reason)) {
                    reason = AlphaQrcodeBindPresenter.this.getStringRes(R.string.dt_door_guard_bind_fail);
                }
                if (listener != null) {
                    listener.onStatus(false, reason);
                }
                Map<String, String> params = new HashMap<>();
                params.put("code", code);
                params.put("reason", reason);
                params.put("action", "bindAndSetting");
                VipAlarm.sendAlarm(VipAlarm.AlarmType.ALARM_BIND_FAIL, params);
            }
        }, AsyncCallback.class, getActivity()));
    }

    @Override
    public final String getBindSsid() {
        // Falls back to the base class's null when no data source is set.
        return this.dataSource != null ? this.dataSource.getBindSsid() : super.getBindSsid();
    }
}
