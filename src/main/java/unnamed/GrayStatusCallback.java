/*
 * Tracks one gray switch request on the request manager. Construction marks the request pending
 * and either answer clears the mark; success passes the switches on, while failure only logs.
 */
package unnamed;

import java.util.Map;

/** The back end's answer to the gray switch request; a failure keeps the switches already held. */
public final class GrayStatusCallback extends LoadListener<Map<String, Boolean>> {
    private final ConfRequestManager requestManager;
    private final GraySwitchCallback callback;

    public GrayStatusCallback(ConfRequestManager requestManager, GraySwitchCallback callback) {
        this.requestManager = requestManager;
        this.callback = callback;
        // The flag is raised in the constructor, so it is up from the moment this callback is
        // made.
        requestManager.graySwitchPending = true;
    }

    @Override
    public void onLoadSuccess(Map<String, Boolean> switches) {
        requestManager.graySwitchPending = false;
        callback.onSwitches(switches);
    }

    @Override
    public void onException(String code, String reason, Throwable throwable) {
        requestManager.graySwitchPending = false;
        Logger4.log("tele_conf", ConfSettingsManager.TAG, "Gray switch req failed " + code + " " + reason);
    }
}
