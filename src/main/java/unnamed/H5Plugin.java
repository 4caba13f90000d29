package unnamed;

import com.alipay.mobile.h5container.api.H5Event;

/**
 * A plug-in of a web-container page: it names the actions it takes in onPrepare, is handed each
 * event of those actions (the page's own and its script's calls) and is released with its page.
 */
public interface H5Plugin {

    /** Adds the actions this plug-in handles to the filter. */
    void onPrepare(PluginFilter filter);

    /** Whether this plug-in took the event; one that is taken goes no further. */
    boolean handleEvent(H5Event event, BridgeContext bridgeContext);

    void onRelease();
}
