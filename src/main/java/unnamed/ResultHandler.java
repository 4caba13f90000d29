/*
 * Callback base that adds a handleResult hook for the typed result.
 */
package unnamed;

public abstract class ResultHandler<T> extends ApiRequestBase<T> {
	public abstract void handleResult(T result);

}
