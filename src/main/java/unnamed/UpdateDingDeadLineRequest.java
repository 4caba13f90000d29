/*
 * A Void-typed DingRequest for the deadline update. It forwards the listener and label and keeps
 * the owner.
 */
package unnamed;

final class UpdateDingDeadLineRequest extends DingRequest<Void> {
    final DingRemoteDataSource owner;
    UpdateDingDeadLineRequest(DingRemoteDataSource owner,
                              LoadListener callback, String api) {
        super(callback, api);
        this.owner = owner;
    }
}
