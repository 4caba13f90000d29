/*
 * Converts an UnreadListModel reply into a ResultWrapper that holds the unread count and the
 * unread dings, for an optional AsyncCallback. A failure is forwarded with its code and message
 * and is logged.
 */
package unnamed;

import com.alibaba.android.ding.base.objects.ObjectDing;

import java.util.ArrayList;

final class UnreadDingListCountCallback extends LoadListener<UnreadListModel> {
    final DingRemoteDataSource owner;
    final AsyncCallback callback;
    UnreadDingListCountCallback(DingRemoteDataSource owner, AsyncCallback delegate) {
        super();
        this.owner = owner;
        callback = delegate;
    }

    @Override
    public void onLoadSuccess(UnreadListModel unreadListModel) {
        if(callback != null){
            if(unreadListModel == null){
                // A null model reaches the caller as null, without a wrapper.
                callback.onDataReceived(null);
            }else{
                ResultWrapper result = null;
                if(unreadListModel != null){
                    result = new ResultWrapper();
                    // The count is converted even when countModel is null, so null handling
                    // depends on UnreadCountObject.fromIdl.
                    result.unreadCount = UnreadCountObject.fromIdl(unreadListModel.countModel);
                    // The dings list is assigned only when at least one ding came back. Otherwise
                    // this method never sets result.dings.
                    if (unreadListModel.dings != null && unreadListModel.dings.size() > 0) {
                        result.dings = new ArrayList<>();
                        ObjectDing dingObject = null;
                        for(InvitationSilentModify ding : unreadListModel.dings){
                            // Dings that DingWrapperObject.toObjectDing cannot convert come back
                            // null and are dropped, so five inputs with one null conversion give
                            // four dings.
                            dingObject = DingWrapperObject.toObjectDing(ding);
                            if (dingObject != null){
                                result.dings.add(dingObject);
                            }
                        }
                    }
                }

                callback.onDataReceived(result);
            }
        }
    }

    @Override
    public void onException(String code, String errorMsg, Throwable throwable) {
        if(callback != null){
            callback.onException(code, errorMsg);
        }
        // The log entry is written even when no callback was given.
        DingErrorLogger.log("getUnreadDingListCountV2 onException", code, errorMsg);
    }
}
