/*
 * A Void-typed DingRequest for deleting one's own meeting. It stores the owner and forwards the
 * listener and label.
 */
package unnamed;

final class DeleteSelfMeetingRequest extends DingRequest<Void> {
    final DingRemoteDataSource owner;
    DeleteSelfMeetingRequest(DingRemoteDataSource owner, LoadListener callback, String api) {
        super(callback, api);
        this.owner = owner;
    }
}
