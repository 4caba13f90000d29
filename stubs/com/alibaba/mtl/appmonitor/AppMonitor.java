// Stand-in for the monitoring SDK's AppMonitor: the monitoring server can't be had, so registered points
// and committed records are kept in memory (the latest ones) and written to the log.
package com.alibaba.mtl.appmonitor;

import android.util.Log;

import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AppMonitor {

    private static final String TAG = "AppMonitor";
    private static final int KEPT = 200;

    private static final Map<String, Object[]> POINTS = new HashMap<String, Object[]>();
    private static final List<String> RECORDS = new ArrayList<String>();

    private AppMonitor() {
    }

    /**
     * The isCommitDetail flag is neither stored nor used in this stub. In the monitoring SDK it
     * chooses whether each record of the point is uploaded one by one, instead of only as
     * aggregates.
     */
    public static void register(String module, String monitorPoint, MeasureSet measures, DimensionSet dimensions,
                                boolean isCommitDetail) {
        synchronized (POINTS) {
            POINTS.put(module + "/" + monitorPoint, new Object[]{measures, dimensions});
        }
    }

    static void keep(String record) {
        synchronized (RECORDS) {
            if (RECORDS.size() >= KEPT) {
                RECORDS.remove(0);
            }
            RECORDS.add(record);
        }
        Log.d(TAG, record);
    }

    public static final class Stat {

        private Stat() {
        }

        /** Keeps the record when it fits the point's registered dimensions and measures. */
        public static void commit(String module, String monitorPoint, DimensionValueSet dimensionValues,
                                  MeasureValueSet measureValues) {
            Object[] point;
            synchronized (POINTS) {
                point = POINTS.get(module + "/" + monitorPoint);
            }
            if (point == null || !((MeasureSet) point[0]).valid(measureValues)
                    || (point[1] != null && !((DimensionSet) point[1]).valid(dimensionValues))) {
                Log.w(TAG, "dropped record of unregistered or invalid point " + module + "/" + monitorPoint);
                return;
            }
            keep("stat " + module + "/" + monitorPoint + " " + dimensionValues + " " + measureValues);
        }
    }

    public static final class Alarm {

        private Alarm() {
        }

        public static void commitSuccess(String module, String monitorPoint, String arg) {
            keep("alarm ok " + module + "/" + monitorPoint + " " + arg);
        }

        public static void commitFail(String module, String monitorPoint, String arg, String errorCode,
                                      String errorMsg) {
            keep("alarm fail " + module + "/" + monitorPoint + " " + arg + " " + errorCode + " " + errorMsg);
        }
    }
}
