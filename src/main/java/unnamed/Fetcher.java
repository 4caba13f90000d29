/*
 * Keeps one static mutable timestamp, lastFetchTime, shared by every caller.
 */
package unnamed;

public final class Fetcher {
    public static long lastFetchTime;
}
