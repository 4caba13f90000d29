/*
 * A Void-typed DingRequest for updating a task ding. It forwards the listener and keeps the owner.
 */
package unnamed;

final class UpdateTaskDingRequest extends DingRequest<Void> {
    final DingRemoteDataSource owner;
    UpdateTaskDingRequest(DingRemoteDataSource owner, LoadListener callback, String api) {
        super(callback, api);
        this.owner = owner;
    }
}
