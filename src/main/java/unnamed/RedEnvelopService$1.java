/*
 * Wraps an AsyncCallback for an RPC whose String response convert hands back unchanged; the owning
 * service is kept.
 */
package unnamed;

public final class RedEnvelopService$1 extends RpcCallbackWrapper<String, String> {
    final RedEnvelopService service;

    public RedEnvelopService$1(RedEnvelopService service, AsyncCallback dataCallback) {
        super(dataCallback);
        this.service = service;
    }

    @Override
    public final Object convert(String message) {
        return message;
    }
}
