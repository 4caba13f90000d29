/*
 * Callback interface with start, success-with-result and finish notifications.
 */
package unnamed;

public interface ResultCallback8 {
    void onStart();

    void onSuccess(Object result);

    void onFinish();
}
