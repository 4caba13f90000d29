/*
 * Turns a BadgeInfoModel reply into the UnreadCount that UnreadCount.fromIdl builds, for an
 * optional AsyncCallback. A failure is forwarded with its code and message.
 */
package unnamed;

final class DingBadgeInfoCallback extends LoadListener<BadgeInfoModel> {
    final DingRemoteDataSource owner;
    final AsyncCallback callback;
    DingBadgeInfoCallback(DingRemoteDataSource owner, AsyncCallback real) {
        super();
        this.owner = owner;
        callback = real;
    }

    @Override
    public void onLoadSuccess(BadgeInfoModel badgeInfoModel) {
        if (callback != null) {
            // The model goes to fromIdl even when it is null, so how null is handled is left to
            // that converter.
            callback.onDataReceived(UnreadCount.fromIdl(badgeInfoModel));
        }
    }

    @Override
    public void onException(String code, String errorMsg, Throwable throwable) {
        if(callback != null){
            callback.onException(code, errorMsg);
        }
        // Every failure is logged, whether or not a callback exists.
        DingErrorLogger.log("getDingBadgeInfo onException ", code, errorMsg);
    }
}
