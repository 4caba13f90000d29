/*
 * Contract for invoking a named method of an RPC interface class with varargs arguments, returning
 * an RpcCall.
 */
package unnamed;

public interface RpcInvoker {
    /**
     * RPC调用
     */
    public RpcCall<Object> invoke(Class<?> rpcClass, String rpcMethod, Object... args);
}
