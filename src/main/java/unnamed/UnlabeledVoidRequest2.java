/*
 * A Void-typed DingRequest that forwards the listener and label and stores the owner.
 */
package unnamed;

final class UnlabeledVoidRequest2 extends DingRequest<Void> {
    final DingRemoteDataSource owner;
    UnlabeledVoidRequest2(DingRemoteDataSource owner, LoadListener callback, String api) {
        super(callback, api);
        this.owner = owner;
    }
}
