package unnamed;

/**
 * <p/>
 * 结果回调
 */
public interface ResultCallback3<T> {
    /**
     * Implementations here use the raw type and cast the result themselves.
     */
    void onResult(T result);
}
