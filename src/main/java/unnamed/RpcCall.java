package unnamed;

/**
 * One RPC call sent by an {@link RpcInvoker}; T is the type of its result.
 */
public interface RpcCall<T> {
}
