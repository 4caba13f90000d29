/*
 * A Void-typed DingRequest used with the non-logging confirm callback. It keeps the owner and
 * forwards the listener and label.
 */
package unnamed;

final class ConfirmDingNoLogRequest extends DingRequest<Void> {
    final DingRemoteDataSource owner;
    ConfirmDingNoLogRequest(DingRemoteDataSource owner,
                            LoadListener callback, String api) {
        super(callback, api);
        this.owner = owner;
    }
}
