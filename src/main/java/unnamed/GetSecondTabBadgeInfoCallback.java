/*
 * Turns a BadgeModel reply into an UnreadCount through the fromIdl overload that takes a
 * BadgeModel, for an optional AsyncCallback.
 */
package unnamed;

final class GetSecondTabBadgeInfoCallback extends LoadListener<BadgeModel> {
    final DingRemoteDataSource owner;
    final AsyncCallback callback;
    GetSecondTabBadgeInfoCallback(DingRemoteDataSource owner, AsyncCallback real) {
        super();
        this.owner = owner;
        callback = real;
    }

    @Override
    public void onLoadSuccess(BadgeModel badgeModel) {
        if (callback != null) {
            // No null check happens before conversion, so a null model goes to fromIdl as it is.
            callback.onDataReceived(UnreadCount.fromIdl(badgeModel));
        }
    }

    @Override
    public void onException(String code, String errorMsg, Throwable throwable) {
        if(callback != null){
            callback.onException(code, errorMsg);
        }
        // Each failure is logged, even without a callback.
        DingErrorLogger.log("getSecondTabBadgeInfo onException ", code, errorMsg);
    }
}
