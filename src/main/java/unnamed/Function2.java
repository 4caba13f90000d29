package unnamed;

/**
 * Maps one value to another.
 */
public interface Function2<T, R> {
    R apply(T t);
}
