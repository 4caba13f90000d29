/*
 * A DingRequest typed to CommonConfigModel for the common config call. It forwards the listener
 * and label and stores the owner.
 */
package unnamed;

final class GetDingCommonConfigRequest extends DingRequest<CommonConfigModel> {
    final DingRemoteDataSource owner;
    GetDingCommonConfigRequest(DingRemoteDataSource owner,
                               LoadListener callback, String api) {
        super(callback, api);
        this.owner = owner;
    }
}
