package unnamed;

/** A function from one value to another that may fail; what the promise operators apply. */
public interface ThrowingFunction<T, R> {
    R apply(T value) throws Exception;
}
