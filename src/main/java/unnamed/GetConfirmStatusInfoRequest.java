/*
 * A DingRequest typed to String for the confirm-status lookup. It forwards the listener and label
 * and keeps the owner.
 */
package unnamed;

final class GetConfirmStatusInfoRequest extends DingRequest<String> {
    final DingRemoteDataSource owner;
    GetConfirmStatusInfoRequest(DingRemoteDataSource owner,
                                LoadListener callback, String api) {
        super(callback, api);
        this.owner = owner;
    }
}
