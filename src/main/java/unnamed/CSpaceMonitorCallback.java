/*
 * Handles the reply of a monitor request. A null result, or one whose success flag does not read
 * as true, becomes an error through onException, which logs the monitor info's scene, method and
 * success values and forwards the code and message. A successful result goes to the callback
 * unchanged. Both paths skip the callback when it is null.
 */
package unnamed;

import com.pnf.dex2jar8;

public final class CSpaceMonitorCallback extends LoadListener {
    final ConversationSpaceIdFetcher client;
    final AsyncCallback callback;
    final CSpaceMonitorInfo monitorInfo;

    public CSpaceMonitorCallback(ConversationSpaceIdFetcher client, AsyncCallback callback, CSpaceMonitorInfo monitorInfo) {
        this.client = client;
        this.callback = callback;
        this.monitorInfo = monitorInfo;
    }

    @Override
    public final void onLoadSuccess(Object obj) {
        dex2jar8.b(dex2jar8.a() ? 1 : 0);
        CSpaceMonitorResult result = (CSpaceMonitorResult) obj;
        if (result == null) {
            onException("RESULT_NULL", "result is null", null);
        } else if (!NumberUtils.toBoolean(result.success, false)) {
            onException(String.valueOf(result.code), result.message, null);
        } else if (this.callback != null) {
            this.callback.onDataReceived(result);
        }
    }

    @Override
    public final void onException(String error, String message, Throwable throwable) {
        dex2jar8.b(dex2jar8.a() ? 1 : 0);
        Logger.e("CSpace", "SpaceRPC", ErrorFormatter.format(AppStringUtils.join("cspaceMonitor: ", "(scene: ", this.monitorInfo.scene, ", method: ", this.monitorInfo.method, ", success: ", this.monitorInfo.success, ")"), error, message, throwable));
        if (this.callback != null) {
            this.callback.onException(error, message);
        }
    }
}
