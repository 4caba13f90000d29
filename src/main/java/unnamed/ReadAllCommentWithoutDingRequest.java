/*
 * A Void-typed DingRequest for the read-all-comments call without dings. It passes the listener
 * and label up and keeps the owner.
 */
package unnamed;

final class ReadAllCommentWithoutDingRequest extends DingRequest<Void> {
    final DingRemoteDataSource owner;
    ReadAllCommentWithoutDingRequest(DingRemoteDataSource owner,
                                     LoadListener callback, String api) {
        super(callback, api);
        this.owner = owner;
    }
}
