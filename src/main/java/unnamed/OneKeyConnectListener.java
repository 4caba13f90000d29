/*
 * Listener for a one-key-connect request that passes a Void result straight to the optional
 * callback, logs and forwards failures, and applies a per-request timeout when the request builder
 * is requested. Only failures are logged.
 */
package unnamed;

import com.laiwang.protocol.core.Request;
import com.pnf.dex2jar1;

public final class OneKeyConnectListener extends LoadListener {
    final ApDeviceService outer;
    final AsyncCallback listener;
    /**
     * Timeout applied in getRequestBuilder; a value of 0 or less leaves the builder as the
     * superclass returned it.
     */
    final long timeout;

    public OneKeyConnectListener(ApDeviceService apDeviceService, AsyncCallback listener, long timeout) {
        this.outer = apDeviceService;
        this.listener = listener;
        this.timeout = timeout;
    }

    @Override
    public final void onLoadSuccess(Object result) {
        Void aVoid = (Void) result;
        if (this.listener != null) {
            this.listener.onDataReceived(aVoid);
        }
    }

    @Override
    public final void onException(String code, String reason, Throwable throwable) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        AlphaLogger.logMessage("ApDeviceService", AppStringUtils.concat("noticeOneKeyConnect code = ", code, ", reason = ", reason));
        if (this.listener != null) {
            this.listener.onException(code, reason);
        }
    }

    @Override
    public final Request.Builder getRequestBuilder() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        Request.Builder builder = super.getRequestBuilder();
        // The timeout is set only on a non-null builder, so a null from the superclass is returned
        // unchanged.
        if (builder != null && this.timeout > 0) {
            builder.timeout(this.timeout);
        }
        return builder;
    }
}
