package unnamed;

/**
 * Tests one value.
 */
public interface Predicate2<T> {
    boolean test(T t);
}
