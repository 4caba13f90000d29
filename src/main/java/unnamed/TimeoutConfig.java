/*
 * Holds two delay settings, each defaulting to 1000 milliseconds.
 */
package unnamed;

public final class TimeoutConfig {
    public Delay firstDelay = new Delay();
    public Delay secondDelay = new Delay();

    public static final class Delay {
        private long delayMillis = 1000L;

        private Delay() {
        }
    }
}
