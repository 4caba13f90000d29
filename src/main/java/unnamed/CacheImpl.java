package unnamed;

/** The cache made from its config. */
public class CacheImpl<T> implements Cache<T> {
    final CacheConfig config;

    public CacheImpl(CacheConfig config) {
        this.config = config;
    }
}
