/*
 * Single-method callback that accepts one result value of type T.
 */
package unnamed;

public interface ResultCallback5<T> {

    /**
     * Result
     */
    void accept(T data);
}
