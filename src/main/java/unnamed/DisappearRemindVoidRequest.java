/*
 * A Void-typed DingRequest for the disappearing-remind call. It forwards the listener and label
 * and stores the owner.
 */
package unnamed;

final class DisappearRemindVoidRequest extends DingRequest<Void> {
    final DingRemoteDataSource owner;
    DisappearRemindVoidRequest(DingRemoteDataSource owner,
                               LoadListener callback, String api) {
        super(callback, api);
        this.owner = owner;
    }
}
