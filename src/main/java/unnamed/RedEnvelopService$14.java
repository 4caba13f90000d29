/*
 * Wraps an AsyncCallback for an RPC whose Integer response convert returns unchanged, null
 * included; the owning service is kept.
 */
package unnamed;

public final class RedEnvelopService$14 extends RpcCallbackWrapper<Integer, Integer> {
    final RedEnvelopService service;

    public RedEnvelopService$14(RedEnvelopService service, AsyncCallback dataCallback) {
        super(dataCallback);
        this.service = service;
    }

    @Override
    public final Object convert(Integer num) {
        return num;
    }
}
