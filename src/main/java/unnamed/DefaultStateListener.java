/*
 * State listener whose enabled flag is a volatile field; state changes are ignored.
 */
package unnamed;

public class DefaultStateListener implements TrackCallbacks.StateListener {

    volatile boolean enabled;

    @Override
    public final boolean isEnabled() {
        return this.enabled;
    }

    @Override
    public void onStateChanged() {

    }
}
