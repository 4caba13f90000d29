package unnamed;

/**
 * How a cache is made: the database entry class its objects are stored as, the loader that fills
 * a miss (none: the store only) and the most objects it keeps.
 */
public class CacheConfig {
    public Class<?> entityClass;
    public Object loader;
    public int maxSize;

    /** Collects a config's values. */
    public static class Builder {
        public Class<?> entityClass;
        public int maxSize;
    }
}
