/*
 * Reports live-page performance data and success or failure alarms through AppMonitor.
 * registerMonitor declares the measure and dimension sets for the LV_HugeLive_Module performance
 * table that commitWebViewLoad writes to. Each alarm method sends a JSON string holding the URL,
 * the current user id and, for live play, the play id. The two live-play methods pick their page
 * and monitor names by index.
 */
package unnamed;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

import java.util.HashMap;

public final class LiveMonitor {
    private static final String[] measureNames = new String[]{"webViewLoad"};
    private static final String[] dimensionNames = new String[]{"h5url", "liveurl"};
    /**
     * pageNames and monitorNames are paired by position: index 0 uses the _1 pair and index 1 the
     * _2 pair.
     */
    private static final String[] pageNames = new String[]{"Page_LV_LivePlay_1", "Page_LV_LivePlay_2"};
    private static final String[] monitorNames = new String[]{"Monitor_LV_LivePlay_1", "Monitor_LV_LivePlay_2"};

    
    public static void registerMonitor() {
        DimensionSet dimensionSet = DimensionSet.create(dimensionNames);
        MeasureSet measureSet = MeasureSet.create(measureNames);
        AppMonitor.register("LV_HugeLive_Module", "LV_HugeLive_PerformanceTable", measureSet, dimensionSet, true);
    }

    
    /**
     * Records the load time in two ways: as a measure tagged only with the h5url dimension, and as
     * a success alarm on the WebView monitor.
     */
    public static void commitWebViewLoad(String url, long loadTime) {
        DimensionValueSet dimensionValues = DimensionValueSet.create();
        dimensionValues.setValue("h5url", url);
        MeasureValueSet measureValues = MeasureValueSet.create();
        measureValues.setValue("webViewLoad", loadTime);
        AppMonitor.Stat.commit("LV_HugeLive_Module", "LV_HugeLive_PerformanceTable", dimensionValues, measureValues);
        HashMap args = new HashMap();
        args.put("h5url", url);
        args.put("user_id", String.valueOf(UserAccountManager.getInstance().getUserId()));
        String argsJson = JsonUtils.toJson(args);
        AppMonitor.Alarm.commitSuccess("Page_LVHugeLive", "LVHugeLive_WebView_Monitor", argsJson);
    }

    
    /**
     * Commits only the failure alarm, carrying the caller's error code and message; no measure is
     * recorded.
     */
    public static void commitWebViewFail(String url, String errorCode, String errorMsg) {
        HashMap args = new HashMap();
        args.put("h5url", url);
        args.put("user_id", String.valueOf(UserAccountManager.getInstance().getUserId()));
        String argsJson = JsonUtils.toJson(args);
        AppMonitor.Alarm.commitFail("Page_LVHugeLive", "LVHugeLive_WebView_Monitor", argsJson, errorCode, errorMsg);
    }

    
    public static void commitLivePlaySuccess(String url, String playId, int index) {
        // Any index outside 0..1 is dropped without a report, since only two page and monitor
        // pairs exist; the fail variant applies the same bound.
        if (index >= 0 && index < 2) {
            HashMap args = new HashMap();
            args.put("liveurl", url);
            args.put("live_play_id", playId);
            args.put("user_id", String.valueOf(UserAccountManager.getInstance().getUserId()));
            String argsJson = JsonUtils.toJson(args);
            AppMonitor.Alarm.commitSuccess(pageNames[index], monitorNames[index], argsJson);
        }
    }

    
    public static void commitLivePlayFail(String url, String playId, int index, String errorCode, String errorMsg) {
        if (index >= 0 && index < 2) {
            HashMap args = new HashMap();
            args.put("liveurl", url);
            args.put("live_play_id", playId);
            args.put("user_id", String.valueOf(UserAccountManager.getInstance().getUserId()));
            String argsJson = JsonUtils.toJson(args);
            AppMonitor.Alarm.commitFail(pageNames[index], monitorNames[index], argsJson, errorCode, errorMsg);
        }
    }
}
