/*
 * A DingRequest with a Void response for batch confirmation. It hands the listener and API label
 * up and stores the owner.
 */
package unnamed;

final class BatchConfirmDingsRequest extends DingRequest<Void> {
    final DingRemoteDataSource owner;
    BatchConfirmDingsRequest(DingRemoteDataSource owner,
                             LoadListener callback, String api) {
        super(callback, api);
        this.owner = owner;
    }
}
