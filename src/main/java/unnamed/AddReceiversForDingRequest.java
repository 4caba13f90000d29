/*
 * A DingRequest typed to AddReceiversResult. It passes the listener and API label to its
 * superclass and keeps the owning data source.
 */
package unnamed;

final class AddReceiversForDingRequest extends DingRequest<AddReceiversResult> {
    final DingRemoteDataSource owner;
    AddReceiversForDingRequest(DingRemoteDataSource owner, LoadListener callback, String api) {
        super(callback, api);
        this.owner = owner;
    }
}
