/*
 * A Void-typed DingRequest for the recorder id update. It forwards the listener and label and
 * stores the owner.
 */
package unnamed;

final class UpdateRecorderIdRequest extends DingRequest<Void> {
    final DingRemoteDataSource owner;
    UpdateRecorderIdRequest(DingRemoteDataSource owner, LoadListener callback, String api) {
        super(callback, api);
        this.owner = owner;
    }
}
