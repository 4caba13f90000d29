/*
 * Accepts a value paired with a long pts argument.
 */
package unnamed;

public interface TimedConsumer<T> {
    void accept(T value, long pts);
}
