/*
 * A DingRequest with a Void response. It passes the listener and API label up and keeps the owner.
 */
package unnamed;

final class UnlabeledVoidRequest77 extends DingRequest<Void> {
    final DingRemoteDataSource owner;
    UnlabeledVoidRequest77(DingRemoteDataSource owner,
                           LoadListener callback, String api) {
        super(callback, api);
        this.owner = owner;
    }
}
