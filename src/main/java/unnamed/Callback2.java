/*
 * Generic one-method callback that receives a single value of type T.
 */
package unnamed;

public interface Callback2<T> {
    void accept(T t);
}
