/*
 * A DingRequest typed to UnreadCountModel. It forwards the listener and label and stores the
 * owner.
 */
package unnamed;

final class DingUnreadCountRequest extends DingRequest<UnreadCountModel> {
    final DingRemoteDataSource owner;
    DingUnreadCountRequest(DingRemoteDataSource owner, LoadListener callback, String api) {
        super(callback, api);
        this.owner = owner;
    }
}
