/*
 * Answers the member SDK's token requests by fetching a user token through TokenManager and
 * handing it to the SDK's MemberCallback. The listener is passed, together with the Activity,
 * through CallbackProxyFactory.wrap before the fetch.
 */
package unnamed;

import android.app.Activity;

import com.ali.user.open.core.callback.MemberCallback;
import com.ali.user.open.ucc.UccDataProvider;
import com.pnf.dex2jar7;

final class UccTokenProvider implements UccDataProvider {

    final Activity activity;

    UccTokenProvider(Activity activity){
        this.activity = activity;
    }

    public void getUserToken(String token, final MemberCallback<String> callback) {
        dex2jar7.b(dex2jar7.a() ? 1 : 0);

        // With a null callback the fetch is skipped entirely.
        if (callback != null) {
            AsyncCallback<String> getUserTokenListener = new AsyncCallback() {
                public void onDataReceived(Object o) {
                    String s = (String) o;
                    callback.onSuccess(s);
                }

                public void onProgress(Object o, int i) {

                }

                // A fetch error is reported to the SDK as success with a null token, so no error
                // code reaches the SDK from here.
                public void onException(String code, String reason) {
                    dex2jar7.b(dex2jar7.a() ? 1 : 0);
                    callback.onSuccess(null);
                }
            };
            getUserTokenListener = CallbackProxyFactory.wrap(getUserTokenListener, AsyncCallback.class,
                                  activity);
            TokenManager.getInstance().fetchUserToken(getUserTokenListener);
        }
    }
}
