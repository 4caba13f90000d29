/*
 * A DingRequest typed to CommentUnreadModel for the unread comment count. It forwards the listener
 * and label and keeps the owner.
 */
package unnamed;

final class UnreadCommentListCountRequest extends DingRequest<CommentUnreadModel> {
    final DingRemoteDataSource owner;
    UnreadCommentListCountRequest(DingRemoteDataSource owner, LoadListener callback, String api) {
        super(callback, api);
        this.owner = owner;
    }
}
