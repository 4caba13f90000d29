/*
 * A Void-typed DingRequest for recalling a ding. It forwards the listener and keeps the owner.
 */
package unnamed;

final class RecallDingRequest extends DingRequest<Void> {
    final DingRemoteDataSource owner;
    RecallDingRequest(DingRemoteDataSource owner, LoadListener callback, String api) {
        super(callback, api);
        this.owner = owner;
    }
}
