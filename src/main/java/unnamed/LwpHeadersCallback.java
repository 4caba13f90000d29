/*
 * Reports the outcome of the realm LWP header login, and both outcomes are logged under the
 * "realm" tag. On success the listener receives null instead of the received profile extension. On
 * failure it receives the code and message. A null listener is allowed, and then only the log is
 * written.
 */
package unnamed;

import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.pnf.dex2jar7;

final class LwpHeadersCallback implements AsyncCallback<UserProfileExtensionObject> {

    final RealmManager manager;
    final AsyncCallback<UserProfileExtensionObject> listener;
    
    LwpHeadersCallback(RealmManager manager, AsyncCallback<UserProfileExtensionObject> listener) {
        this.manager = manager;
        this.listener = listener;
    }
    
    @Override
    public final void onDataReceived(UserProfileExtensionObject data) {
        dex2jar7.b(dex2jar7.a() ? 1 : 0);
        ContactLogger.log("realm", " injectRealmLWPHeaders success", new Object[0]);
        if (listener != null) {
            listener.onDataReceived(null);
        }
    }

    @Override
    public final void onProgress(UserProfileExtensionObject data, int progress) {
    }

    @Override
    public final void onException(String code, String msg) {
        dex2jar7.b(dex2jar7.a() ? 1 : 0);
        // Code and message are concatenated into the log text itself, so the empty argument array
        // supplies no format values.
        ContactLogger.log("realm", AppStringUtils.concat(new String[]{" injectRealmLWPHeaders failed,", code, msg}), new Object[0]);
        if (listener != null) {
            listener.onException(code, msg);
        }
    }
}
