/*
 * A Void-typed DingRequest for batch status changes. It stores the owner and forwards the listener
 * and label.
 */
package unnamed;

final class ChangeDingStatusInBatchRequest extends DingRequest<Void> {
    final DingRemoteDataSource owner;
    ChangeDingStatusInBatchRequest(DingRemoteDataSource owner, LoadListener callback, String api) {
        super(callback, api);
        this.owner = owner;
    }
}
