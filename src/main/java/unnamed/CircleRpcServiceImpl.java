/*
 * Checks two preconditions before circle RPC calls: a non-negative open id from the auth service,
 * and an available network. The first one that fails is reported to the caller's callback, and the
 * result tells the caller whether to proceed.
 */
package unnamed;

import com.alibaba.wukong.auth.AuthService;
import com.pnf.dex2jar1;

public final class CircleRpcServiceImpl {
    // Reports an error to the callback and returns false when not logged in or offline.
    <T> boolean checkLoginAndNetwork(AsyncCallback<T> dataCallback) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        boolean ready = false;
        boolean loginFailed;
        // A negative open id counts as not logged in. The callback gets code "-1" with an empty
        // message, and the network check is then skipped.
        if (AuthService.getInstance().getOpenId() < 0) {
            if (dataCallback != null) {
                dataCallback.onException("-1", "");
            }
            loginFailed = true;
        } else {
            loginFailed = false;
        }
        if (!loginFailed) {
            boolean networkFailed;
            // Reached only after the login check passes, so each call makes at most one
            // onException call.
            if (AppUtils.isNetworkAvailable(AppContextHolder.getInstance().getContext())) {
                networkFailed = false;
            } else {
                if (dataCallback != null) {
                    dataCallback.onException("-1", ResourceUtils.getString(R.string.and_ding_network_error));
                }
                networkFailed = true;
            }
            if (!networkFailed) {
                ready = true;
            }
        }
        // True only when both checks passed. A null callback still gets false back, just with no
        // report.
        return ready;
    }
}
