/*
 * A Void-typed DingRequest for invitation status changes. It passes the listener and label up and
 * stores the owner.
 */
package unnamed;

final class UpdateInvitationStatusRequest extends DingRequest<Void> {
    final DingRemoteDataSource owner;
    UpdateInvitationStatusRequest(DingRemoteDataSource owner, LoadListener callback, String api) {
        super(callback, api);
        this.owner = owner;
    }
}
