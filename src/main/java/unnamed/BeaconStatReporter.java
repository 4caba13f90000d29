/*
 * Records timing for one beacon check session and commits it once to the "atm_beacon_stat" monitor
 * point. The fields hold a start time, optional enter and upload times, and the device and service
 * ids. markFinished stamps the finish time with elapsedRealtime when the session is active and the
 * device matches, then commitStats sends each stage as milliseconds after the start. Committing
 * zeroes startTime, so later markFinished or commitStats calls do nothing until a new start is
 * recorded. The static helpers commit success or failure rates for checks, list requests,
 * broadcasts and list syncs under the "swork" module.
 */
package unnamed;

import android.os.SystemClock;

import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

public final class BeaconStatReporter {
    long startTime;
    long enterTime;
    long uploadTime;
    private long finishTime;
    /**
     * Static, so the measure and dimension sets are registered once per process before the first
     * commit.
     */
    private static boolean statRegistered = false;
    long deviceId;
    int serviceId;

    void reset() {
        this.startTime = 0;
        this.enterTime = 0;
        this.uploadTime = 0;
        this.finishTime = 0;
        this.deviceId = 0;
        this.serviceId = 0;
    }

    public final void markFinished(long devId) {
        // Acts only for a started session that has not finished, and only for the device the
        // session was opened for.
        if (this.startTime != 0 && this.finishTime == 0 && devId == this.deviceId) {
            this.finishTime = SystemClock.elapsedRealtime();
            commitStats();
        }
    }

    void commitStats() {
        if (this.startTime != 0) {
            if (!statRegistered) {
                MeasureSet measureSet = MeasureSet.create();
                measureSet.addMeasure("start");
                measureSet.addMeasure("enter");
                measureSet.addMeasure("upload");
                measureSet.addMeasure("finish");
                DimensionSet dimensionSet = DimensionSet.create();
                dimensionSet.addDimension("serId");
                CallbackProxyFactory.getInstance().register("swork", "atm_beacon_stat", dimensionSet, measureSet);
                statRegistered = true;
            }
            MeasureValueSet measureValueSet = MeasureValueSet.create();
            // Stages are offsets from startTime. With start 1000, enter 1500 and finish 4000, it
            // commits start 0, enter 500, upload 0 (never set) and finish 3000.
            measureValueSet.setValue("start", 0.0d);
            if (this.enterTime > 0) {
                measureValueSet.setValue("enter", (double) (this.enterTime - this.startTime));
            } else {
                measureValueSet.setValue("enter", 0.0d);
            }
            if (this.uploadTime > 0) {
                measureValueSet.setValue("upload", (double) (this.uploadTime - this.startTime));
            } else {
                measureValueSet.setValue("upload", 0.0d);
            }
            if (this.finishTime > 0) {
                measureValueSet.setValue("finish", (double) (this.finishTime - this.startTime));
            } else {
                measureValueSet.setValue("finish", 0.0d);
            }
            DimensionValueSet dimensionValueSet = DimensionValueSet.create();
            // The service id is the single dimension, sent as its decimal string.
            dimensionValueSet.setValue("serId", String.valueOf(this.serviceId));
            CallbackProxyFactory.getInstance().commit("swork", "atm_beacon_stat", dimensionValueSet, measureValueSet);
            // Only startTime is cleared. The other timestamps stay until reset, and markFinished
            // now refuses because startTime is 0.
            this.startTime = 0;
        }
    }

    public static void commitCheckSuccess(String type) {
        CallbackProxyFactory.getInstance().commitRateSuccess("swork", "atm_beacon_check_rate", type);
    }

    public static void commitCheckFail(String type, String errorCode, String errorMsg) {
        CallbackProxyFactory.getInstance().commitRateFail("swork", "atm_beacon_check_rate", type, errorCode, errorMsg);
    }

    /**
     * hasData is "1" when the manager holds devices after a list reply, otherwise "0".
     */
    public static void commitListSuccess(String hasData) {
        CallbackProxyFactory.getInstance().commitRateSuccess("swork", "atm_beacon_list_rate", hasData);
    }

    public static void commitListFail(String errorCode, String errorMsg) {
        CallbackProxyFactory.getInstance().commitRateFail("swork", "atm_beacon_list_rate", errorCode, errorMsg);
    }

    public static void commitBroadcastSuccess() {
        CallbackProxyFactory.getInstance().commitRateSuccess("swork", "atm_beacon_broadcast_rate");
    }

    public static void commitBroadcastFail(String errorCode, String errorMsg) {
        CallbackProxyFactory.getInstance().commitRateFail("swork", "atm_beacon_broadcast_rate", errorCode, errorMsg);
    }

    public static void commitSyncRate(boolean success) {
        if (success) {
            CallbackProxyFactory.getInstance().commitRateSuccess("swork", "atm_beacon_sync_device_list_rate");
        } else {
            // A failed sync is committed with null error code and message.
            CallbackProxyFactory.getInstance().commitRateFail("swork", "atm_beacon_sync_device_list_rate", null, null);
        }
    }
}
