/*
 * Callback for an asynchronous load: one method receives the loaded result, the other an error
 * message.
 */
package unnamed;

public interface FetchCallback<T> {
    public void onDataLoaded(T object);
    public void onError(String error);
}
