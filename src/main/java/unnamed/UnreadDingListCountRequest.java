/*
 * A DingRequest typed to UnreadListModel. It passes the listener and label up and stores the
 * owner.
 */
package unnamed;

final class UnreadDingListCountRequest extends DingRequest<UnreadListModel> {
    final DingRemoteDataSource owner;
    UnreadDingListCountRequest(DingRemoteDataSource owner,
                               LoadListener callback, String api) {
        super(callback, api);
        this.owner = owner;
    }
}
