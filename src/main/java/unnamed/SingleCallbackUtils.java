/*
 * notifyCallback calls onResult only when the callback is non-null, so callers may pass an
 * optional callback.
 */
package unnamed;

public final class SingleCallbackUtils {
	public static <T> void notifyCallback(final SingleCallback<T> callback,
			final T data) {
		if (callback != null) {
			callback.onResult(data);
		}
	}

}
