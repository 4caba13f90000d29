/*
 * Records what a web-container page knows about itself: plain setters store its app and launch
 * parameters, markTime keeps this page's time for each numbered step, and markGlobalTime keeps
 * step times that all pages share.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/** What a web-container page records about itself: its app and start parameters and the times of its steps. */
public class H5PageData {
    /**
     * Shared by every instance; markGlobalTime is synchronized because a HashMap is not
     * thread-safe on its own.
     */
    private static final Map<Integer, Long> GLOBAL_TIMES = new HashMap<Integer, Long>();
    /**
     * This page's step times, keyed by step number; unlike the global map, access to it is not
     * synchronized.
     */
    private final Map<Integer, Long> times = new HashMap<Integer, Long>();
    private String appId;
    private String publicId;
    private String appVersion;
    private String openAppId;
    private String shopId;
    private String customParams;
    private String releaseType;
    private String sessionId;
    private String isTinyApp;
    private int isPrerender;

    public static synchronized void markGlobalTime(long time, int step) {
        GLOBAL_TIMES.put(step, time);
    }

    public void markTime(long time, int step) {
        // Marking a step again replaces its time: markTime(200, 3) and then markTime(250, 3) leave
        // 250 for step 3.
        times.put(step, time);
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setPublicId(String publicId) {
        this.publicId = publicId;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setOpenAppId(String openAppId) {
        this.openAppId = openAppId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setCustomParams(String customParams) {
        this.customParams = customParams;
    }

    public void setReleaseType(String releaseType) {
        this.releaseType = releaseType;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setIsTinyApp(String isTinyApp) {
        this.isTinyApp = isTinyApp;
    }

    /**
     * Held as an int, while the other start parameters here, isTinyApp among them, are strings.
     */
    public void setIsPrerender(int isPrerender) {
        this.isPrerender = isPrerender;
    }
}
