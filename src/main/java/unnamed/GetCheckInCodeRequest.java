/*
 * A DingRequest typed to CheckInCodeModel. It passes the listener and label up and stores the
 * owner.
 */
package unnamed;

final class GetCheckInCodeRequest extends DingRequest<CheckInCodeModel> {
    final DingRemoteDataSource owner;
    GetCheckInCodeRequest(DingRemoteDataSource owner, LoadListener callback, String api) {
        super(callback, api);
        this.owner = owner;
    }
}
