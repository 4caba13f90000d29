/*
 * Connects the app's monitoring interfaces to the Doraemon Statistics artifact and to network
 * listeners registered through the Health artifact. Duration, rate, count and measure calls go
 * straight to statistics, and the registration methods build DimensionSet and MeasureSet objects
 * first. High priority adds online "totalTime" timing on top of the offline timing. Traffic calls
 * instead fan out to networkListeners, a list that only the NetworkMonitor handed to Health in the
 * constructor can fill. Every access to that list holds the list's own lock.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.alimei.framework.perf.MonitorPriority;
import com.alibaba.alimei.restfulapi.tracker.IRpcTracker;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.health.Health;
import com.alibaba.doraemon.health.NetworkMonitor;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;
import com.alibaba.doraemon.statistics.Statistics;
import com.alibaba.mtl.appmonitor.model.Dimension;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.Measure;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class AppMonitorTracker implements MonitorSink, IRpcTracker {

    /**
     * Looked up once in the constructor. Every statistics-based method dereferences it directly,
     * so the artifact must be available before any of them runs.
     */
    private Statistics statistics;

    /**
     * If the HEALTH artifact is absent, no monitor is registered. networkListeners then stays
     * empty and startTraffic, endTraffic and reportTraffic notify nobody.
     */
    public AppMonitorTracker() {
        statistics = (Statistics) Doraemon.getArtifact("STATISTICS");
        Health health = (Health) Doraemon.getArtifact("HEALTH");
        if (health != null) {
            // Field initializers run before the constructor body, so networkListeners already
            // exists when this monitor uses it, even though the field is declared further down.
            health.addNetworkMonitor("Alimei", new NetworkMonitor() {
                @Override
                public void setNetworkListener(NetworkMonitor.NetEventListener listener) {
                    // Uses the same lock as the traffic methods, so a listener is never added or
                    // removed while the list is being iterated from another thread.
                    synchronized (networkListeners) {
                        networkListeners.add(listener);
                    }
                }

                @Override
                public void removeNetworkListener(NetworkMonitor.NetEventListener listener) {
                    synchronized (networkListeners) {
                        networkListeners.remove(listener);
                    }
                }
            });
        }
    }

    /**
     * The offline duration is always started. Only High priority also starts the online duration
     * under the "totalTime" measure.
     */
    @Override
    public void startMonitorDuration(MonitorPriority priority, String dimensionName, String measureName) {
        statistics.startOffLineDurationStatistics(dimensionName, measureName);
        if (priority == MonitorPriority.High) {
            statistics.startDurationStatistics(dimensionName, measureName, "totalTime");
        }
    }

     /**
      * The offline entry is removed by measureName alone. For High priority the online side calls
      * the same endDurationStatistics as endMonitorDuration.
      */
     @Override
    public void removeMonitorDuration(MonitorPriority priority, String dimensionName, String measureName) {
        statistics.removeOffLineDurationStatistics(measureName);
        if (priority == MonitorPriority.High) {
            statistics.endDurationStatistics(dimensionName, measureName, "totalTime");
        }
    }
    /**
     * Ends the offline duration, and for High priority also the online "totalTime" duration that
     * startMonitorDuration began.
     */
    @Override
    public void endMonitorDuration(MonitorPriority priority, String dimensionName, String measureName) {
        statistics.endOffLineDurationStatistics(dimensionName, measureName);
        if (priority == MonitorPriority.High) {
            statistics.endDurationStatistics(dimensionName, measureName, "totalTime");
        }
    }

    @Override
    public void startSubDuration(String dimensionName, String parentMonitorPoint, String measureName) {
        statistics.startOffLineSubDurationStatistics(dimensionName, parentMonitorPoint, measureName);
    }

    @Override
    public void endSubDuration(String dimensionName, String parentMonitorPoint, String measureName) {
        statistics.endOffLineSubDurationStatistics(dimensionName, parentMonitorPoint, measureName);
    }

    /**
     * Records under "totalTime", the one measure the two-argument registerMonitorPointDynamic
     * registers.
     */
    @Override
    public void startTrackDuration(String dimensionName, String measureName) {
        statistics.startDurationStatistics(dimensionName, measureName, "totalTime");
    }

    @Override
    public void endTrackDuration(String dimensionName, String measureName) {
        statistics.endDurationStatistics(dimensionName, measureName, "totalTime");
    }

    /**
     * Makes the same endDurationStatistics call as endTrackDuration.
     */
    @Override
    public void removeTrackDuration(String dimensionName, String measureName) {
        statistics.endDurationStatistics(dimensionName, measureName, "totalTime");
    }

    @Override
    public void commitSuccessRate(String domain, String monitorPointer, String eventId) {
        statistics.commitRateSuccess(domain, monitorPointer, eventId);
    }

    /**
     * The arguments are reordered for commitRateFail, which takes eventId before errCode and
     * errMsg.
     */
    @Override
    public void commitFailRate(String domain, String monitorPointer, String errCode, String errMsg, String eventId) {
        statistics.commitRateFail(domain, monitorPointer, eventId, errCode, errMsg);
    }

    @Override
    public void commitCount(String domain, String monitorPointer, String path, double commitValue) {
        statistics.commitCountEvent(domain, monitorPointer, path, commitValue);
    }

    /**
     * Converts the plain string and double maps into AppMonitor value sets before committing them
     * under domain and monitorPointer.
     */
    @Override
    public void commitMeasures(String domain, String monitorPointer, Map<String, String> dimensionValues,
                               Map<String, Double> measureValues) {
        DimensionValueSet dimensionValueSet = DimensionValueSet.fromStringMap(dimensionValues);
        MeasureValueSet measureValueSet = MeasureValueSet.create(measureValues);
        statistics.commit(domain, monitorPointer, dimensionValueSet, measureValueSet);
    }

    /**
     * Registers one "totalTime" measure whose accepted range is 1 to 1000*60*30 = 1,800,000,
     * matching the measure the duration methods record.
     */
    @Override
    public void registerMonitorPointDynamic(String domain, String monitorPointer) {
        MeasureSet measureSet = MeasureSet.create();
        Measure measure = new Measure("totalTime");
        measure.setRange(1d, 1000d * 60 * 30);
        measureSet.addMeasure(measure);
        statistics.register(domain, monitorPointer, measureSet);
    }

    @Override
    public void registerMonitorPointDynamic(String domain, String monitorPointer, List<String> dimensionValues, List<String> measureValues) {
        // Nothing is registered unless both lists are non-null and non-empty. Inside them, null or
        // empty strings are skipped. For example, dimensions ["net", ""] with measures ["cost"]
        // register dimension net and measure cost. A list of only blanks still registers an empty
        // set.
        if (measureValues != null && !measureValues.isEmpty() && dimensionValues != null && !dimensionValues.isEmpty()) {
            MeasureSet measureSet = MeasureSet.create();

            DimensionSet dimensionSet = DimensionSet.create();
            for (String dimension : dimensionValues) {
                if (!TextUtils.isEmpty(dimension)) {
                    dimensionSet.addDimension(dimension);
                }
            }
            for (String measure : measureValues) {
                if (!TextUtils.isEmpty(measure)) {
                    measureSet.addMeasure(measure);
                }
            }

            statistics.register(domain, monitorPointer, dimensionSet, measureSet);
        }
    }

    /**
     * Registers exactly one dimension plus one measure per entry, with no ranges. A null or empty
     * measures array registers nothing, and the dimension name is not checked.
     */
    @Override
    public void registerDimensionMeasures(String domain, String monitorPointer, String dimension, String... measures) {
        if (measures != null && measures.length > 0) {
            MeasureSet measureSet = MeasureSet.create();
            Dimension d = new Dimension(dimension);

            DimensionSet dimensionSet = DimensionSet.create();
            dimensionSet.addDimension(d);

            for (String measure : measures) {
                Measure m = new Measure(measure);
                measureSet.addMeasure(m);
            }

            statistics.register(domain, monitorPointer, dimensionSet, measureSet);
        }
    }

    // ——————————————————————————————————————————————
    // IRpcTracker implements
    // ——————————————————————————————————————————————
    private final List<NetworkMonitor.NetEventListener> networkListeners = new ArrayList<NetworkMonitor.NetEventListener>();


    /**
     * Listener callbacks run while the list lock is held, so another thread adding or removing a
     * listener waits until every listener has been notified.
     */
    @Override
    public void startTraffic(String requestType, String bizType) {
        synchronized (networkListeners) {
            if (networkListeners.size() > 0) {
                for (NetworkMonitor.NetEventListener listener : networkListeners) {
                    listener.onRequestStart(requestType, bizType);
                }
            }
        }
    }

    @Override
    public void endTraffic(String requestType, String eventId) {
        synchronized (networkListeners) {
            if (networkListeners.size() > 0) {
                for (NetworkMonitor.NetEventListener listener : networkListeners) {
                    listener.onRequestEnd(requestType, eventId);
                }
            }
        }
    }

    /**
     * bizType fills the monitor-point slot and module fills the event-id slot of
     * commitRateSuccess.
     */
    @Override
    public void commitSuccess(String domain, String bizType, String module) {
        statistics.commitRateSuccess(domain, bizType, module);
    }

    @Override
    public void commitFail(String domain, String bizType, String errCode, String errMsg, String module) {
        // Same slot mapping as commitSuccess, with module passed in commitRateFail's event-id
        // position ahead of errCode and errMsg.
        statistics.commitRateFail(domain, bizType, module, errCode, errMsg);
    }

    @Override
    public void reportTraffic(String operation, String bizType, long upstreamLength, long downstreamLength, int eventId) {
        // The label is built once, before taking the lock, as operation + ":" + eventId. For
        // example, operation "sync" with eventId 7 gives "sync:7", which every listener receives
        // as the url.
        DDStringBuilder httpUrl = DDStringBuilderProxy.getDDStringBuilder();
        httpUrl.append(operation).append(":").append(eventId);
        String url = httpUrl.toString();
        synchronized (networkListeners) {
            if (networkListeners.size() > 0) {
                for (NetworkMonitor.NetEventListener listener : networkListeners) {
                    listener.onRequest(upstreamLength, downstreamLength, url, bizType);
                }
            }
        }
    }

    @Override
    public void commit(String domain, String path, Map<String, String> dimensionValues, Map<String, Double> measureValues) {
        MonitorPriority priority = MonitorPriority.High;
        // Sends the RPC commit through commitMeasures, using path as the monitor point.
        commitMeasures(domain, path, dimensionValues, measureValues);
    }
}
