/*
 * A Void-typed DingRequest for updating attendees. It forwards the listener and label and keeps
 * the owner.
 */
package unnamed;

final class UpdateMeetingAttendeeRequest extends DingRequest<Void> {
    final DingRemoteDataSource owner;
    UpdateMeetingAttendeeRequest(DingRemoteDataSource owner, LoadListener callback, String api) {
        super(callback, api);
        this.owner = owner;
    }
}
