/*
 * Receives the outcome of AlphaManager.notifyBindResult for a reply that BindDataCallback
 * forwarded. On success it marks the presenter's data source as bound and stores the device name
 * from that reply, then tells the listener true. On error it tells the listener false and raises a
 * bind-failure alarm.
 */
package unnamed;

import com.alibaba.android.dingtalk.alpha.common.VipAlarm;

import java.util.HashMap;
import java.util.Map;

final class BindResultCallback implements ResultListener {

    final LanBindPresenter presenter;
    final DeviceQueryRequest        model;
    final DeviceSetupNavigator.StatusListener listener;

    BindResultCallback(LanBindPresenter presenter, DeviceQueryRequest model, DeviceSetupNavigator.StatusListener listener) {
        this.presenter = presenter;
        this.model = model;
        this.listener = listener;
    }

    @Override
    public void onError(int code, String reason) {
        AlphaLogger.logMessage("LanBindPresenter", AppStringUtils.concat("notifyBindResult ext code = ", String.valueOf(code), ", reason = ", reason));
        if (listener != null) {
            listener.onStatus(false, null);
        }
        // 上报绑定失败告警
        Map<String, String> md = new HashMap<>();
        // The int code is turned into a string so that this alarm map has the same keys as the one
        // BindDataCallback sends and differs only in action.
        md.put("code", String.valueOf(code));
        md.put("reason", reason);
        md.put("action", "notifyBindResult");
        VipAlarm.sendAlarm(VipAlarm.AlarmType.ALARM_BIND_FAIL, md);
    }

    @Override
    public void onSuccess(Object o) {
        AlphaLogger.logMessage("LanBindPresenter", "notifyBindResult success");
        if (presenter.dataSource != null) {
            presenter.dataSource.setBindSucceeded(true);
            presenter.dataSource.setDeviceName(model.name);
        }
        if (listener != null) {
            listener.onStatus(true, null);
        }
    }
}
