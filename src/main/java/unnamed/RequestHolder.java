/*
 * Abstract base that keeps an RpcInvoker in a protected field for subclasses to use.
 */
package unnamed;

public abstract class RequestHolder {
	protected RpcInvoker request;

	public RequestHolder(RpcInvoker request) {
		this.request = request;
	}
}
