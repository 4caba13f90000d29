/*
 * A DingRequest typed to Boolean for the confirm call. It hands the listener and label up and
 * keeps the owner.
 */
package unnamed;

final class ConfirmDingRequest extends DingRequest<Boolean> {
    final DingRemoteDataSource owner;
    ConfirmDingRequest(DingRemoteDataSource owner,
                       LoadListener callback, String api) {
        super(callback, api);
        this.owner = owner;
    }
}
