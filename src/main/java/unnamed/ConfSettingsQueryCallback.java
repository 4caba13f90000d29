/*
 * Adapts the business number lookup to a yes/no answer. Received info with mBeValid set gives
 * true, while null info or an invalid one gives false. Errors pass straight through, and progress
 * updates are ignored.
 */
package unnamed;

import com.alibaba.dingtalk.telebase.models.TelBizNumInfo;

/** Tells whether an organisation has a valid business number. */
public final class ConfSettingsQueryCallback implements AsyncCallback<TelBizNumInfo> {
    private final ConfSettingsManager settingsManager;
    private final AsyncCallback<Boolean> callback;

    public ConfSettingsQueryCallback(ConfSettingsManager settingsManager, AsyncCallback<Boolean> callback) {
        this.settingsManager = settingsManager;
        this.callback = callback;
    }

    @Override
    public void onDataReceived(TelBizNumInfo info) {
        callback.onDataReceived(info != null && info.mBeValid);
    }

    @Override
    public void onProgress(TelBizNumInfo data, int progress) {
    }

    @Override
    public void onException(String code, String reason) {
        callback.onException(code, reason);
    }
}
