/*
 * Listener for a product configuration request that hands the KeyValueModel result directly to the
 * optional callback without logging it, and logs failures before forwarding their code and reason.
 */
package unnamed;

import com.pnf.dex2jar1;

public final class ProductConfigListener extends LoadListener {
    final ApDeviceService outer;
    final AsyncCallback listener;

    public ProductConfigListener(ApDeviceService apDeviceService, AsyncCallback dataCallback3) {
        this.outer = apDeviceService;
        this.listener = dataCallback3;
    }

    @Override
    public final void onLoadSuccess(Object result) {
        // There is no null check, so a null result is passed on as null.
        KeyValueModel model = (KeyValueModel) result;
        if (this.listener != null) {
            this.listener.onDataReceived(model);
        }
    }

    @Override
    public final void onException(String code, String reason, Throwable throwable) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        AlphaLogger.logMessage("ApDeviceService", AppStringUtils.concat("queryProductConfigInfo code = ", code, ", reason = ", reason));
        if (this.listener != null) {
            this.listener.onException(code, reason);
        }
    }
}
