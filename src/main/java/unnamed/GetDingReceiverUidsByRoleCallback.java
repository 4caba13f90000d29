/*
 * Passes the receiver ids the server returns for a role, unchanged, to an optional AsyncCallback.
 * A null list stays null.
 */
package unnamed;

import java.util.List;

final class GetDingReceiverUidsByRoleCallback extends LoadListener<List<Long>> {
    final DingRemoteDataSource owner;
    final AsyncCallback callback;
    GetDingReceiverUidsByRoleCallback(DingRemoteDataSource owner, AsyncCallback delegate) {
        super();
        this.owner = owner;
        callback = delegate;
    }

    @Override
    public void onLoadSuccess(List<Long> longs) {
        if (callback != null) {
            callback.onDataReceived(longs);
        }
    }

    @Override
    public void onException(String s, String s1, Throwable throwable) {
        if (callback != null) {
            callback.onException(s, s1);
        }
        // Every failure is logged under the by-role label, with or without a callback.
        DingErrorLogger.log("getDingReceiverUidsByRole failed", s, s1);
    }
}
