/*
 * Converts a CommentUnreadModel reply into a ConversationResult for an optional AsyncCallback. A
 * failure forwards its code and message and is logged.
 */
package unnamed;

final class ListUnreadCommentV2Callback extends LoadListener<CommentUnreadModel> {
    final DingRemoteDataSource owner;
    final AsyncCallback callback;
    ListUnreadCommentV2Callback(DingRemoteDataSource owner, AsyncCallback realCallback) {
        super();
        this.owner = owner;
        callback = realCallback;
    }

    @Override
    public void onLoadSuccess(CommentUnreadModel commentUnreadModel) {
        if (callback != null) {
            // Only a null model gives a null result. A model whose comments are null is still
            // converted, unlike in UnreadCommentListCountCallback.
            if(commentUnreadModel == null){
                callback.onDataReceived(null);
            }else{
                ConversationResult result = ConversationResult.fromIdl(commentUnreadModel);
                callback.onDataReceived(result);
            }
        }
    }

    @Override
    public void onException(String code, String errorMsg, Throwable throwable) {
        if(callback != null){
            callback.onException(code, errorMsg);
        }
        // The log entry is written whether or not a callback exists.
        DingErrorLogger.log("listUnreadCommentV2 onException ", code, errorMsg);
    }
}
