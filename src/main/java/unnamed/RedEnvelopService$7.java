/*
 * Wraps an AsyncCallback for an RPC whose String response convert returns unchanged; the owning
 * service is kept.
 */
package unnamed;

public final class RedEnvelopService$7 extends RpcCallbackWrapper<String, String> {
    final RedEnvelopService service;

    public RedEnvelopService$7(RedEnvelopService service, AsyncCallback dataCallback) {
        super(dataCallback);
        this.service = service;
    }

    @Override
    public final Object convert(String str) {
        return str;
    }
}
