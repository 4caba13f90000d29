/*
 * Handles the asynchronous reply to the bind-and-settings request that LanBindPresenter.bindDevice
 * sends. A non-null reply is tagged with the AP type from the submitted settings and passed to
 * AlphaManager.notifyBindResult with a BindResultCallback, which reports the final outcome. A null
 * reply or an exception reports failure to the status listener at once. Each path first checks
 * that the presenter's activity is still valid and then dismisses the loading dialog that
 * bindDevice showed.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.alpha.AlphaManager;
import com.alibaba.android.dingtalk.alpha.common.VipAlarm;
import com.alibaba.android.dingtalk.alpha.rpc.idl.model.BindAndSettingModel;

import java.util.HashMap;
import java.util.Map;

final class BindDataCallback implements AsyncCallback {

    final LanBindPresenter presenter;
    final DeviceSetupNavigator.StatusListener listener;
    /**
     * The settings model that was submitted; only its apType is read here, to tag the reply.
     */
    final BindAndSettingModel          bindAndSettingModel;

    BindDataCallback(LanBindPresenter presenter, DeviceSetupNavigator.StatusListener listener, BindAndSettingModel bindAndSettingModel) {
        this.presenter = presenter;
        this.listener = listener;
        this.bindAndSettingModel = bindAndSettingModel;
    }

    @Override
    public void onDataReceived(Object o) {
        // The cast runs before the activity check, so a reply of another type throws
        // ClassCastException even after the page is gone.
        DeviceQueryRequest model = (DeviceQueryRequest) o;
        if (!AppUtils.isActivityValid(presenter.getActivity())) {
            return;
        }
        presenter.dismissLoading();
        // The "null_model" fail reason is recorded only when a listener exists; with no listener a
        // null reply is just logged.
        if (model == null) {
            AlphaLogger.logMessage("LanBindPresenter", "bindAndActive resp model is null");
            String msg = presenter.getStringRes(R.string.dt_door_guard_bind_fail);
            if (listener != null) {
                if (presenter.dataSource != null) {
                    presenter.dataSource.setFailReason("null_model");
                }
                listener.onStatus(false, msg);
            }
        } else {
            if (model != null && bindAndSettingModel != null) {
                if (model.extras == null) {
                    model.extras = new HashMap<>();
                }
                // An apType already present in the reply's extras is kept; only a missing key is
                // filled, e.g. an int apType of 2 is stored as the string "2".
                if (!model.extras.containsKey("apType")) {
                    model.extras.put("apType", String.valueOf(bindAndSettingModel.apType));
                }
                // 调用通知绑定结果
                ResultListener l = new BindResultCallback(presenter, model, listener);
                // The result listener is wrapped with the activity through CallbackProxyFactory in
                // the same way that bindDevice wraps this callback.
                l = CallbackProxyFactory.getInstance().newCallback(l, ResultListener.class, presenter.getActivity());
                AlphaManager.getInstance().notifyBindResult(model, l);
            } else if (listener != null) {
                listener.onStatus(false, null);
            }
        }
    }

    @Override
    public void onProgress(Object o, int i) {

    }

    @Override
    public void onException(String code, String reason) {
        if (!AppUtils.isActivityValid(presenter.getActivity())) {
            return;
        }
        AlphaLogger.logMessage("LanBindPresenter", AppStringUtils.concat("bind exp code = ", code, ", reason = ", reason));
        presenter.dismissLoading();
        String msg = null;
        // A null or empty reason falls back to the generic bind-failure string, and that fallback,
        // not the raw reason, also goes into the alarm below.
        if (TextUtils.isEmpty(reason)) {
            msg = presenter.getStringRes(R.string.dt_door_guard_bind_fail);
        } else {
            msg = reason;
        }
        if (listener != null) {
            if (presenter.dataSource != null) {
                presenter.dataSource.setFailReason(code);
            }
            listener.onStatus(false, msg);
        }
        // 上报绑定失败告警
        Map<String, String> md = new HashMap<>();
        md.put("code", code);
        md.put("reason", msg);
        md.put("action", "bindAndSetting");
        // The alarm is sent even when no listener is set, with action bindAndSetting to tell it
        // apart from the notifyBindResult alarm in BindResultCallback.
        VipAlarm.sendAlarm(VipAlarm.AlarmType.ALARM_BIND_FAIL, md);
    }
}
