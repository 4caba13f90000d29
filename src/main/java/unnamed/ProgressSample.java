/*
 * Plain holder of an index, a size and a duration in milliseconds.
 */
package unnamed;

public final class ProgressSample {
    public int index, size;
    public long durationMs;
}
