// Stand-in for the app framework Doraemon's statistics artifact ("STATISTICS"): keeps the events, counts, rates and durations the app reports.
package com.alibaba.doraemon.statistics;

import android.os.SystemClock;
import android.util.Log;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.impl.statistics.unify.FullFlowUnifyStatisticsImpl;
import com.alibaba.doraemon.statistics.unify.UnifyStatistics;
import com.alibaba.doraemon.statistics.unify.UnityFlow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The analytics back end can't be had: each report is kept here as one line ("kind: values"), the
 * newest {@value #MAX_RECORDS}, and written to the log; durations are timed between their start and end.
 */
public class Statistics {

    public static final int MAX_RECORDS = 1000;
    private static final String TAG = "Statistics";

    private final List<String> mRecords = new ArrayList<>();
    private final Map<String, Long> mStarts = new HashMap<>();
    private final Map<String, Object[]> mRegistered = new HashMap<>();
    private UnifyStatistics mFullFlow;

    /** Keeps one report line. */
    public void record(String kind, Object... values) {
        String line = kind + ": " + Arrays.deepToString(values);
        synchronized (mRecords) {
            if (mRecords.size() >= MAX_RECORDS) {
                mRecords.remove(0);
            }
            mRecords.add(line);
        }
        Log.d(TAG, line);
    }

    /** The report lines kept, oldest first. */
    public List<String> getRecords() {
        synchronized (mRecords) {
            return new ArrayList<>(mRecords);
        }
    }

    // monitor points

    public void register(String domain, String point, Object measures) {
        register(domain, point, null, measures, false);
    }

    public void register(String domain, String point, Object dimensions, Object measures) {
        register(domain, point, dimensions, measures, false);
    }

    public void register(String domain, String point, Object dimensions, Object measures, boolean sampled) {
        synchronized (mRegistered) {
            mRegistered.put(domain + "/" + point, new Object[]{dimensions, measures});
        }
    }

    public void commit(String domain, String point, Object dimensionValues, Object measureValues) {
        record("commit", domain, point, dimensionValues, measureValues);
    }

    public void commit(String domain, String point, double value) {
        record("commit", domain, point, value);
    }

    public void commitCountEvent(String domain, String point, double value) {
        record("count", domain, point, value);
    }

    public void commitCountEvent(String domain, String point, String arg, double value) {
        record("count", domain, point, arg, value);
    }

    public void commitFaultEvent(int faultId) {
        record("fault", faultId);
    }

    public void commitRateSuccess(String domain, String point) {
        record("rateSuccess", domain, point);
    }

    public void commitRateSuccess(String domain, String point, String arg) {
        record("rateSuccess", domain, point, arg);
    }

    public void commitRateFail(String domain, String point, String errorCode, String errorMsg) {
        record("rateFail", domain, point, errorCode, errorMsg);
    }

    public void commitRateFail(String domain, String point, String arg, String errorCode, String errorMsg) {
        record("rateFail", domain, point, arg, errorCode, errorMsg);
    }

    // user tracking

    public void ctrlClicked(String control) {
        record("click", control);
    }

    public void ctrlClicked(String control, Map<String, String> properties) {
        record("click", control, properties);
    }

    public void ctrlClicked(String page, String control, Map<String, String> properties) {
        record("click", page, control, properties);
    }

    public void customEvent(String event, Map<String, String> properties) {
        record("custom", event, properties);
    }

    public void customEvent(String page, String event, Map<String, String> properties) {
        record("custom", page, event, properties);
    }

    /** A click named by its spm code. */
    public void uploadClickPropsWithSpmD(String spmD) {
        record("utClick", spmD);
    }

    public void uploadClickPropsWithSpmD(String spmD, Map<String, String> properties) {
        record("utClick", spmD, properties);
    }

    /** An element shown to the user on {@code page}. */
    public void exposureManual(String page, String element, Map<String, String> properties) {
        record("exposure", page, element, properties);
    }

    public void enterPage(Object page, String name) {
        enterPage(page, name, null);
    }

    public void enterPage(Object page, String name, Map<String, String> properties) {
        record("enterPage", pageName(page), name, properties);
    }

    public void leavePage(Object page, String name) {
        leavePage(page, name, null);
    }

    public void leavePage(Object page, String name, Map<String, String> properties) {
        record("leavePage", pageName(page), name, properties);
    }

    public void skipPage(Object page) {
        record("skipPage", pageName(page));
    }

    private static String pageName(Object page) {
        return page == null ? null : page.getClass().getSimpleName();
    }

    // durations

    public void startDurationStatistics(String domain, String point, String measure) {
        start(domain + "/" + point + "/" + measure);
    }

    public void endDurationStatistics(String domain, String point, String measure) {
        end("duration", domain + "/" + point + "/" + measure);
    }

    public void startOffLineDurationStatistics(String point) {
        start("offline/" + point);
    }

    public void startOffLineDurationStatistics(String domain, String point) {
        start("offline/" + domain + "/" + point);
    }

    public void endOffLineDurationStatistics(String point) {
        end("offlineDuration", "offline/" + point);
    }

    public void endOffLineDurationStatistics(String domain, String point) {
        end("offlineDuration", "offline/" + domain + "/" + point);
    }

    public void removeOffLineDurationStatistics(String point) {
        synchronized (mStarts) {
            String prefix = "offline/" + point;
            for (String key : new ArrayList<>(mStarts.keySet())) {
                if (key.equals(prefix) || key.startsWith(prefix + "/")) {
                    mStarts.remove(key);
                }
            }
        }
    }

    public void startOffLineSubDurationStatistics(String point, String sub) {
        start("offline/" + point + "/" + sub);
    }

    public void startOffLineSubDurationStatistics(String domain, String point, String sub) {
        start("offline/" + domain + "/" + point + "/" + sub);
    }

    public void endOffLineSubDurationStatistics(String point, String sub) {
        end("offlineSubDuration", "offline/" + point + "/" + sub);
    }

    public void endOffLineSubDurationStatistics(String domain, String point, String sub) {
        end("offlineSubDuration", "offline/" + domain + "/" + point + "/" + sub);
    }

    private void start(String key) {
        synchronized (mStarts) {
            mStarts.put(key, SystemClock.elapsedRealtime());
        }
    }

    /** Records the time since the key's start; an end without a start is dropped. */
    private void end(String kind, String key) {
        Long start;
        synchronized (mStarts) {
            start = mStarts.remove(key);
        }
        if (start != null) {
            record(kind, key, SystemClock.elapsedRealtime() - start);
        }
    }

    // unified statistics

    /** The unified statistics of {@code type}: 1 is the full-flow statistics; null for others. */
    public synchronized UnifyStatistics getUnifyStatistics(int type) {
        if (type != 1) {
            return null;
        }
        if (mFullFlow == null) {
            mFullFlow = new FullFlowUnifyStatisticsImpl(Doraemon.getContext());
        }
        return mFullFlow;
    }

    public UnityFlow createUnityFlow() {
        return new UnityFlow(this);
    }
}
