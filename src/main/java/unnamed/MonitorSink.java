/*
 * The methods fall into four groups. Durations come in start, end and remove calls keyed by a
 * dimension name and a measure name. Rates, counts and measures are committed per domain and
 * monitor pointer. The register methods declare a point, or a dimension with its measures, under
 * the same domain and pointer.
 */
package unnamed;

import com.alibaba.alimei.framework.perf.MonitorPriority;

import java.util.List;
import java.util.Map;

/** Where the mail SDK's performance monitor sends its durations, rates, counts and measures, handed in by the app. */
public interface MonitorSink {

    /**
     * Only this start/remove/end family carries a priority; the sub and track durations are keyed
     * by names alone.
     */
    void startMonitorDuration(MonitorPriority priority, String dimensionName, String measureName);

    void removeMonitorDuration(MonitorPriority priority, String dimensionName, String measureName);

    void endMonitorDuration(MonitorPriority priority, String dimensionName, String measureName);

    /**
     * A sub duration names the parent monitor point it belongs to, next to its own dimension and
     * measure.
     */
    void startSubDuration(String dimensionName, String parentMonitorPoint, String measureName);

    void endSubDuration(String dimensionName, String parentMonitorPoint, String measureName);

    void startTrackDuration(String dimensionName, String measureName);

    void endTrackDuration(String dimensionName, String measureName);

    void removeTrackDuration(String dimensionName, String measureName);

    void commitSuccessRate(String domain, String monitorPointer, String eventId);

    void commitFailRate(String domain, String monitorPointer, String errCode, String errMsg, String eventId);

    void commitCount(String domain, String monitorPointer, String path, double commitValue);

    void commitMeasures(String domain, String monitorPointer, Map<String, String> dimensionValues,
            Map<String, Double> measureValues);

    void registerMonitorPointDynamic(String domain, String monitorPointer);

    void registerMonitorPointDynamic(String domain, String monitorPointer, List<String> dimensionValues,
            List<String> measureValues);

    /**
     * Any number of measure names, none included, may follow the dimension.
     */
    void registerDimensionMeasures(String domain, String monitorPointer, String dimension, String... measures);
}
