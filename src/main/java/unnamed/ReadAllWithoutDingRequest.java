/*
 * A Void-typed DingRequest for the read-all call. It stores the owner and forwards the listener
 * and label.
 */
package unnamed;

final class ReadAllWithoutDingRequest extends DingRequest<Void> {
    final DingRemoteDataSource owner;
    ReadAllWithoutDingRequest(DingRemoteDataSource owner, LoadListener callback, String api) {
        super(callback, api);
        this.owner = owner;
    }
}
