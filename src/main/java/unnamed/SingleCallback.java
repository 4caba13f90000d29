/*
 * Callback with a single method that delivers one result value.
 */
package unnamed;

public interface SingleCallback<T> {
  void onResult(T value);
}
