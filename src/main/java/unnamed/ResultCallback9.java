/*
 * Generic one-method callback that receives a single value of type T through accept.
 */
package unnamed;

public interface ResultCallback9<T> {
    void accept(T data);
}
