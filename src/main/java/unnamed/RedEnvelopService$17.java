/*
 * Wraps an AsyncCallback for an RPC with a Void response, which convert returns unchanged; the
 * owning service is kept.
 */
package unnamed;

public final class RedEnvelopService$17 extends RpcCallbackWrapper<Void, Void> {
    final RedEnvelopService service;

    public RedEnvelopService$17(RedEnvelopService service, AsyncCallback dataCallback) {
        super(dataCallback);
        this.service = service;
    }

    @Override
    public final Object convert(Void result) {
        return result;
    }
}
