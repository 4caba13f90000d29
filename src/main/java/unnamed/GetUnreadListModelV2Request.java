/*
 * A DingRequest typed to UnreadListModelV2. It passes the listener and label to DingRequest and
 * stores the owner.
 */
package unnamed;

final class GetUnreadListModelV2Request extends DingRequest<UnreadListModelV2> {
    final DingRemoteDataSource owner;
    GetUnreadListModelV2Request(DingRemoteDataSource owner,
                                LoadListener callback, String api) {
        super(callback, api);
        this.owner = owner;
    }
}
