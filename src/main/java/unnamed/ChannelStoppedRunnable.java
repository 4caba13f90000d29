/*
 * Wraps a ChannelTracker so its stop listener can run on an executor; run passes the tracker to
 * the listener only when the holder has one.
 */
package unnamed;

/** An internal class that encapsulates the onChannelStopped callback. */
final class ChannelStoppedRunnable implements Runnable {
  private final ChannelTracker tracker;

  private ChannelStoppedRunnable(ChannelTracker tracker) {
    this.tracker = tracker;
  }

  public static Runnable create(ChannelTracker tracker) {
    return new ChannelStoppedRunnable(tracker);
  }

  @Override
  public void run() {
    tracker.onChannelStopped.ifPresent((listener) -> listener.accept(tracker));
  }
}
