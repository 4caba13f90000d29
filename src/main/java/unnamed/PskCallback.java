/*
 * Shows a received password in a non-auth dialog through ApDeviceManager.showPskDialog, then
 * forwards it to the optional listener; failures are logged and forwarded unchanged.
 */
package unnamed;

import android.content.Context;

import com.pnf.dex2jar1;

/**
 * <p/>
 * 获取密码回调
 */
public final class PskCallback implements AsyncCallback {
    final Context context;
    final AsyncCallback listener;

    public PskCallback(Context context, AsyncCallback listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onDataReceived(Object data) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        String psk = (String) data;

        // The dialog comes first; when the context is null or the password empty, showPskDialog
        // does nothing but the listener is still called with the same value.
        ApDeviceManager.showPskDialog(context, psk, false);
        if (listener != null) {
            listener.onDataReceived(psk);
        }
    }

    @Override
    public void onProgress(Object data, int progress) {

    }

    @Override
    public void onException(String code, String reason) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        AlphaLogger.logMessage("ApDeviceService", AppStringUtils.concat("getPsk exp code = ", code, ", reason = ", reason));
        if (listener != null) {
            listener.onException(code, reason);
        }
    }
}
