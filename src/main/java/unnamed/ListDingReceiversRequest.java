/*
 * A DingRequest typed to DingReceiversModel. It hands the listener and label up and keeps the
 * owner.
 */
package unnamed;

final class ListDingReceiversRequest extends DingRequest<DingReceiversModel> {
    final DingRemoteDataSource owner;
    ListDingReceiversRequest(DingRemoteDataSource owner, LoadListener callback, String api) {
        super(callback, api);
        this.owner = owner;
    }
}
