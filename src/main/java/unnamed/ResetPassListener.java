/*
 * Listener for a password reset request: it logs success, casts the result to ResetPassResultModel
 * and passes it to the optional callback, and on failure logs and forwards the code and reason
 * while dropping the Throwable.
 */
package unnamed;

import com.pnf.dex2jar1;

public final class ResetPassListener extends LoadListener {
    final ApDeviceService outer;
    final AsyncCallback listener;

    public ResetPassListener(ApDeviceService apDeviceService, AsyncCallback dataCallback3) {
        this.outer = apDeviceService;
        this.listener = dataCallback3;
    }

    @Override
    public final void onLoadSuccess(Object result) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // A null result passes through as null, so callers must check it before reading newPsk or
        // resultCode.
        ResetPassResultModel model = (ResetPassResultModel) result;
        AlphaLogger.logMessage("ApDeviceService", "resetPass success");
        if (this.listener != null) {
            this.listener.onDataReceived(model);
        }
    }

    @Override
    public final void onException(String code, String reason, Throwable throwable) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        AlphaLogger.logMessage("ApDeviceService", AppStringUtils.concat("resetPass code = ", code, ", reason = ", reason));
        if (this.listener != null) {
            this.listener.onException(code, reason);
        }
    }
}
