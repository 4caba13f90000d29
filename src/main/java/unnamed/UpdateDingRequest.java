/*
 * A Void-typed DingRequest for updating a ding. It forwards the listener and keeps the owner.
 */
package unnamed;

final class UpdateDingRequest extends DingRequest<Void> {
    final DingRemoteDataSource owner;
    UpdateDingRequest(DingRemoteDataSource owner, LoadListener callback, String api) {
        super(callback, api);
        this.owner = owner;
    }
}
