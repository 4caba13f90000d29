/*
 * Wraps a caller's Callback as a LoadListener, so that a load's outcome goes through
 * CallbackUtils: the loaded uid as success, and a failure as an exception with its code and reason
 * only.
 */
package unnamed;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.CallbackUtils;

/** Hands a staff member's user id to the caller's callback. */
public final class ConfUidCallback extends LoadListener<String> {
    private final Callback<String> callback;

    public ConfUidCallback(Callback<String> callback) {
        this.callback = callback;
    }

    @Override
    public void onLoadSuccess(String uid) {
        CallbackUtils.onSuccess(callback, uid);
    }

    @Override
    public void onException(String code, String reason, Throwable cause) {
        CallbackUtils.onException(callback, code, reason);
    }
}
