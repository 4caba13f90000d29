/*
 * A DingRequest with a Void response for the executor finish status. It hands the listener and
 * label to DingRequest and keeps the owner.
 */
package unnamed;

final class ChangeExecutorFinishStatusRequest extends DingRequest<Void> {
    final DingRemoteDataSource owner;
    ChangeExecutorFinishStatusRequest(DingRemoteDataSource owner, LoadListener callback, String api) {
        super(callback, api);
        this.owner = owner;
    }
}
