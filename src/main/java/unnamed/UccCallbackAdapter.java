package unnamed;

import com.ali.user.open.ucc.UccCallback;
import com.alibaba.doraemon.utils.CallbackUtils;
import com.pnf.dex2jar7;

import java.util.Map;

/**
 * Relays UccCallback results to a AsyncCallback on the UI thread. Success carries null data;
 * failure carries the numeric code as a string with the reason. A null listener drops both.
 */
final class UccCallbackAdapter implements UccCallback {

    final  AsyncCallback listener;

    UccCallbackAdapter(AsyncCallback listener){
        this.listener = listener;
    }

    public void onSuccess(String oauthPlatform, Map data) {
        if (listener != null) {
            CallbackUtils.runOnUiThread(new Runnable() {
                public void run() {
                    dex2jar7.b(dex2jar7.a() ? 1 : 0);
                    listener.onDataReceived(null);
                }
            });
        }

    }

    public void onFail(String oauthPlatform, final int code, final String reason) {
        if (listener != null) {
            CallbackUtils.runOnUiThread(new Runnable() {
                public void run() {
                    dex2jar7.b(dex2jar7.a() ? 1 : 0);
                    String sCode = String.valueOf(code);
                    listener.onException(sCode, reason);
                }
            });
        }
    }
}
