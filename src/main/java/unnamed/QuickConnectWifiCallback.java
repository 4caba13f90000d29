package unnamed;

import com.alibaba.android.dingtalk.alphabase.callback.IQuickConnectWifi;

/**
 * 快速连接的反馈接口
 */
public abstract class QuickConnectWifiCallback implements IQuickConnectWifi {

    /**
     * Every stage hook is a no-op, so callers override only the stages they follow. Each hook
     * receives the same key argument.
     */
    public void onScanning(String key) {
        // to do nothing
    }

    public void onConnecting(String key) {
        // to do nothing
    }

    public void onConnectSuccess(String key) {
        // to do nothing
    }

    public void onConnectError(String key, ErrorCode errCode, ErrorMessage errMsg) {
        // to do nothing
    }
}
