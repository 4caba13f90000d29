/*
 * A DingRequest typed to CheckInModel for the meeting check-in call. It forwards the listener and
 * label and stores the owner.
 */
package unnamed;

final class CheckInMeetingInvitationRequest extends DingRequest<CheckInModel> {
    final DingRemoteDataSource owner;
    CheckInMeetingInvitationRequest(DingRemoteDataSource owner, LoadListener callback, String api) {
        super(callback, api);
        this.owner = owner;
    }
}
