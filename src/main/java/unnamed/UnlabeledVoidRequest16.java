/*
 * A DingRequest with a Void response. It passes the listener and API label to its superclass and
 * keeps the owner.
 */
package unnamed;

final class UnlabeledVoidRequest16 extends DingRequest<Void> {
    final DingRemoteDataSource owner;
    UnlabeledVoidRequest16(DingRemoteDataSource owner,
                           LoadListener callback, String api) {
        super(callback, api);
        this.owner = owner;
    }
}
