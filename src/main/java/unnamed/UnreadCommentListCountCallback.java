/*
 * Converts a CommentUnreadModel reply into a ConversationResult for an optional AsyncCallback. A
 * failure forwards its code and message and is logged.
 */
package unnamed;

final class UnreadCommentListCountCallback extends LoadListener<CommentUnreadModel> {
    final DingRemoteDataSource owner;
    final AsyncCallback callback;
    UnreadCommentListCountCallback(DingRemoteDataSource owner, AsyncCallback realCallback) {
        super();
        this.owner = owner;
        callback = realCallback;
    }

    @Override
    public void onLoadSuccess(CommentUnreadModel commentUnreadModel) {
        if (callback != null) {
            // Both a null model and a model with null comments give a null result. For example, a
            // model with a count but no comment list still yields null.
            if(commentUnreadModel == null || commentUnreadModel.comments == null){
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
        // Each failure is logged, whether or not a callback exists.
        DingErrorLogger.log("getUnreadCommentListCount onException ", code, errorMsg);
    }
}
