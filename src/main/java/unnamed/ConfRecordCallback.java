/*
 * Adapts a load listener to a Wukong callback. Success passes the record through, and a failure
 * passes the code and reason on while the Throwable cause is dropped.
 */
package unnamed;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.CallbackUtils;

/** Hands the record of a finished conference to the caller's callback. */
public final class ConfRecordCallback extends LoadListener<ContactSyncState> {
    private final Callback<ContactSyncState> callback;

    public ConfRecordCallback(Callback<ContactSyncState> callback) {
        this.callback = callback;
    }

    @Override
    public void onLoadSuccess(ContactSyncState record) {
        CallbackUtils.onSuccess(callback, record);
    }

    @Override
    public void onException(String code, String reason, Throwable cause) {
        CallbackUtils.onException(callback, code, reason);
    }
}
