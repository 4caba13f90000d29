/*
 * A DingRequest typed to RemindAgainModel for the resend call. It forwards the listener and label
 * and keeps the owner.
 */
package unnamed;

final class SendDingAgainRequest extends DingRequest<RemindAgainModel> {
    final DingRemoteDataSource owner;
    SendDingAgainRequest(DingRemoteDataSource owner,
                         LoadListener callback, String api) {
        super(callback, api);
        this.owner = owner;
    }
}
