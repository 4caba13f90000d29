/*
 * A Void-typed DingRequest for the status change with a reason. It hands the listener and API
 * label to DingRequest and keeps the owner.
 */
package unnamed;

final class UpdateInvitationStatusWithReasonRequest extends DingRequest<Void> {
    final DingRemoteDataSource owner;
    UpdateInvitationStatusWithReasonRequest(DingRemoteDataSource owner,
                                            LoadListener callback, String api) {
        super(callback, api);
        this.owner = owner;
    }
}
