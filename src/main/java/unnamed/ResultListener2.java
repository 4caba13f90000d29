/*
 * Callback contract that reports an outcome flag together with a code and a message.
 */
package unnamed;

public interface ResultListener2 {
    void onResult(boolean success, String code, String message);
}
