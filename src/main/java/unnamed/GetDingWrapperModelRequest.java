/*
 * A DingRequest typed to DingWrapperModel. It forwards the listener and label and stores the
 * owner.
 */
package unnamed;

final class GetDingWrapperModelRequest extends DingRequest<DingWrapperModel> {
    final DingRemoteDataSource owner;
    GetDingWrapperModelRequest(DingRemoteDataSource owner, LoadListener callback, String api) {
        super(callback, api);
        this.owner = owner;
    }
}
