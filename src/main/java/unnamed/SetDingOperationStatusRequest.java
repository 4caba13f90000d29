/*
 * A Void-typed DingRequest for setting a ding's operation status. It hands the listener and label
 * up and keeps the owner.
 */
package unnamed;

final class SetDingOperationStatusRequest extends DingRequest<Void> {
    final DingRemoteDataSource owner;
    SetDingOperationStatusRequest(DingRemoteDataSource owner, LoadListener callback, String api) {
        super(callback, api);
        this.owner = owner;
    }
}
