/*
 * Holds two global mutable counters, retryCount and failCount, both starting at zero with no
 * synchronization.
 */
package unnamed;

public final  class     Counters {
        public static int retryCount  = 0;
        public static int failCount  = 0;

}
