/*
 * Delay grows linearly, 2000 per retry: retryCount 3 gives 6000.
 */
package unnamed;

public final class LinearDelayPolicy implements DelayPolicy {

    @Override
    public final long delayFor(int retryCount) {
        return retryCount * 2000;
    }
}
