/*
 * Timing reply: intervalSeconds sets the heartbeat spacing, raised to at least 180 if positive.
 */
package unnamed;

public final class TimingConfig {
	public int intervalSeconds;
}
