package unnamed;

/** A cache of the app's objects of one kind, made from a {@link CacheConfig}. */
public interface Cache<T> {
}
