/*
 * A Void-typed DingRequest for the non-participant check-in setting. It forwards the listener and
 * label and stores the owner.
 */
package unnamed;

final class SetNonParticipantCheckInConfigRequest extends DingRequest<Void> {
    final DingRemoteDataSource owner;
    SetNonParticipantCheckInConfigRequest(DingRemoteDataSource owner, LoadListener callback, String api) {
        super(callback, api);
        this.owner = owner;
    }
}
