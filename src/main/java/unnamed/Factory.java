package unnamed;

/**
 * Makes an instance of T when asked, as the record module's generated factories do.
 */
public interface Factory<T> {
    T get();
}
