/*
 * A Void-typed DingRequest for cancelling an invitation. It passes the listener and label up and
 * keeps the owner.
 */
package unnamed;

final class CancelMeetingInvitationRequest extends DingRequest<Void> {
    final DingRemoteDataSource owner;
    CancelMeetingInvitationRequest(DingRemoteDataSource owner, LoadListener callback, String api) {
        super(callback, api);
        this.owner = owner;
    }
}
