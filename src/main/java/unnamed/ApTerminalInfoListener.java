/*
 * Listener for a terminal-info request: it logs success, casts the result to StatusResult and
 * passes it to the optional callback, and on failure logs the code and reason and forwards them.
 */
package unnamed;

import com.pnf.dex2jar1;

public final class ApTerminalInfoListener extends LoadListener {
    final ApDeviceService outer;
    final AsyncCallback listener;

    public ApTerminalInfoListener(ApDeviceService apDeviceService, AsyncCallback dataCallback3) {
        this.outer = apDeviceService;
        this.listener = dataCallback3;
    }

    @Override
    public final void onLoadSuccess(Object result) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // A null result passes through as null, while a result of another type throws
        // ClassCastException here.
        StatusResult statusResult = (StatusResult) result;
        AlphaLogger.logMessage("ApDeviceService", "getApTerminalInfo success");
        if (this.listener != null) {
            this.listener.onDataReceived(statusResult);
        }
    }

    @Override
    public final void onException(String code, String reason, Throwable throwable) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        AlphaLogger.logMessage("ApDeviceService", AppStringUtils.concat("getApTerminalInfo code = ", code, ", reason = ", reason));
        if (this.listener != null) {
            this.listener.onException(code, reason);
        }
    }
}
