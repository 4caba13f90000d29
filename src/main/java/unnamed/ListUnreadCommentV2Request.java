/*
 * A DingRequest typed to CommentUnreadModel for the V2 unread comment list. It forwards the
 * listener and label and stores the owner.
 */
package unnamed;

final class ListUnreadCommentV2Request extends DingRequest<CommentUnreadModel> {
    final DingRemoteDataSource owner;
    ListUnreadCommentV2Request(DingRemoteDataSource owner,
                               LoadListener callback, String api) {
        super(callback, api);
        this.owner = owner;
    }
}
