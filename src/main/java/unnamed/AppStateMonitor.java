/*
 * Keeps one time-stamped state history per key (lwp, network, foreground, screen_on) and turns
 * those histories into a missed-call statistics record. Listeners and receivers push changes
 * through recordFor(key).addState, and refreshStates samples all four keys at once. When a missed
 * call is reported, collectStates reads each key's state from just before the call time and
 * derives an "alive" flag. reportMissedCall then commits that map as both dimensions and measures,
 * under the names that registerStatistics declared. Nothing is committed until enabled is set and
 * a statistics artifact exists.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.lifecycle.LifecycleMonitor;
import com.alibaba.doraemon.statistics.Statistics;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;
import com.alibaba.wukong.WKManager;
import com.pnf.dex2jar6;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AppStateMonitor {
    /**
     * This order fixes the map keys and the registered dimension and measure names, and each entry
     * also names a recorder in states.
     */
    static final String[] STATE_KEYS = new String[]{"lwp", "network", "foreground", "screen_on"};
    /**
     * Gate for reportMissedCall. It is false by default, so no statistic is committed until a
     * caller sets it.
     */
    public boolean enabled;
    /**
     * Concurrent because recorders are reached from listener and receiver callbacks; recordFor
     * fills it lazily.
     */
    private Map<String, AppStateRecorder> states = new ConcurrentHashMap();

    public AppStateMonitor() {
    }

    /**
     * Must run before any commit so that the names match: the four state keys plus alive,
     * version_code, xpn_alert_on and xpn_alerted become dimensions, and the state keys plus alive
     * become measures. Without a statistics artifact it does nothing.
     */
    public static void registerStatistics() {
        Statistics statistics = (Statistics)Doraemon.getArtifact("STATISTICS");
        if(statistics != null) {
            DimensionSet dimensions = DimensionSet.create(STATE_KEYS);
            dimensions.addDimension("alive");
            dimensions.addDimension("version_code");
            dimensions.addDimension("xpn_alert_on");
            dimensions.addDimension("xpn_alerted");
            MeasureSet measures = MeasureSet.create(STATE_KEYS);
            measures.addMeasure("alive");
            statistics.register("tele_voip", "missed_voip_call", dimensions, measures);
        }

    }

    /**
     * Samples current values for all four keys. addState drops a value equal to the latest one, so
     * repeating this with nothing changed adds no sections.
     */
    public void refreshStates() {
        dex2jar6.b(dex2jar6.a() ? 1 : 0);
        this.recordFor("screen_on").addState(boolText(RecordParams.isScreenOn(AppContextHolder.getInstance().getContext())));
        this.recordFor("foreground").addState(boolText(!((LifecycleMonitor)Doraemon.getArtifact("LIFECYCLE")).isBackground()));
        this.recordFor("network").addState(boolText(DeviceUtils.isNetworkConnected(AppContextHolder.getInstance().getContext())));
        this.recordFor("lwp").addState(boolText(WKManager.isConnected()));
    }

    static String boolText(boolean value) {
        return value?"true":"false";
    }

    @NonNull
    synchronized Map<String, String> collectStates(long time) {
        Map stateMap = new HashMap();
        // Any state recorded before the call time means the process was alive then
        boolean isProcessAlive = false;
        String[] keys = STATE_KEYS;
        int idx = 0;

        for(int i = keys.length; idx < i; ++idx) {
            String key = keys[idx];
            // stateAt gives the last state recorded strictly before time, or null when the
            // recorder has nothing that early; a null is stored in the map as is.
            String state = this.recordFor(key).stateAt(time);
            if(state != null) {
                isProcessAlive = true;
            }

            stateMap.put(key, state);
        }

        stateMap.put("alive", boolText(isProcessAlive));
        // xpn_alerted is judged at the call time, not at the time of reporting.
        stateMap.put("xpn_alerted", boolText(XpnAlertManager.getInstance().isAlertedRecently(time)));
        return stateMap;
    }

    /**
     * time is in milliseconds; MissedCallChecker passes beginTime * 1000.
     */
    public final void reportMissedCall(long time) {
        if(this.enabled) {
            Statistics statistics = (Statistics)Doraemon.getArtifact("STATISTICS");
            if(statistics != null) {
                Map stateMap = this.collectStates(time);
                TraceLog.log("tele_conf", "AppStateMonitor",
                        AppStringUtils.concat(new String[]{"missed voip call state: ", stateMap.toString()}));
                DimensionValueSet valueSet = DimensionValueSet.fromStringMap(stateMap);
                // version_code is always "1", whatever the map holds.
                valueSet.setValue("version_code", "1");
                valueSet.setValue("xpn_alert_on", boolText(TeleConfSettings.isXpnAlertOn()));
                // The same state map supplies the values for both the dimensions and the measures.
                statistics.commit("tele_voip", "missed_voip_call", valueSet, MeasureValueSet.fromStringMap(stateMap));
            }

        }
    }

    @NonNull
    AppStateRecorder recordFor(String name) {
        dex2jar6.b(dex2jar6.a() ? 1 : 0);
        AppStateRecorder recorder = this.states.get(name);
        if(recorder == null) {
            recorder = new AppStateRecorder();
            this.states.put(name, recorder);
        }

        return recorder;
    }
}
