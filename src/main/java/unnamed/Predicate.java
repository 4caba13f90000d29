/*
 * Boolean test on one value, used by the first-match collection search.
 */
package unnamed;

public interface Predicate<T> {
    boolean test(T t);
}
