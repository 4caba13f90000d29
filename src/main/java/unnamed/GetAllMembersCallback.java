/*
 * Hands the list of member ids from the server straight to an optional AsyncCallback. A null list
 * stays null.
 */
package unnamed;

import java.util.List;

final class GetAllMembersCallback extends LoadListener<List<Long>> {
    final DingRemoteDataSource owner;
    final AsyncCallback callback;
    GetAllMembersCallback(DingRemoteDataSource owner, AsyncCallback delegate) {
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
    public void onException(String s, String s1, Throwable e) {
        if (callback != null) {
            callback.onException(s, s1);
        }
        // Failures are logged even when there is no callback to notify.
        DingErrorLogger.log("getAllMembers failed", s, s1);
    }
}
