package unnamed;

import com.alipay.mobile.h5container.api.H5Event;

/**
 * A page plug-in of the web container: it names the actions it takes in onPrepare, is handed each
 * page event of those actions, and is released with its page.
 */
public abstract class H5Plugin2 implements H5Plugin {

    /** Adds the actions this plug-in handles to the filter. */
    @Override
    public void onPrepare(PluginFilter filter) {
    }

    /** Handles one event of an action it named; true when it took the event. */
    @Override
    public boolean handleEvent(H5Event event, BridgeContext bridgeContext) {
        return false;
    }

    @Override
    public void onRelease() {
    }
}
