/*
 * Reports two upload metrics under the "circle" module. circle_create is timed from markStart to
 * markEnd for each uuid. circle_upload is committed by commitUpload from an UploadTask that
 * callers place in tasks beforehand. The constructor registers both schemas before any commit, and
 * the singleton is built on first access to InstanceHolder.INSTANCE.
 */
package unnamed;

import android.support.annotation.MainThread;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;

import com.alibaba.mtl.appmonitor.model.Dimension;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.Measure;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;
import com.pnf.dex2jar1;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class UploadMonitor {
    /**
     * Holder idiom: the JVM initialises INSTANCE once, on first use of this class, without
     * explicit locking.
     */
    public static final class InstanceHolder {
        public static final UploadMonitor INSTANCE = new UploadMonitor();

        private InstanceHolder() {
        }
    }

    public Map<String, UploadTask> tasks = new ConcurrentHashMap<String, UploadTask>();
    private Map<String, Long> startTimes = new HashMap<String, Long>();

    private UploadMonitor() {
        MeasureSet measureSet = MeasureSet.create();
        measureSet.addMeasure(new Measure("upload_time", 0d));
        DimensionSet dimensionSet = DimensionSet.create();
        dimensionSet.addDimension(new Dimension("is_success"));
        dimensionSet.addDimension(new Dimension("error_code"));
        dimensionSet.addDimension(new Dimension("error_status"));
        CallbackProxyFactory.getInstance().register("circle", "circle_create", dimensionSet, measureSet);

        measureSet = MeasureSet.create();
        measureSet.addMeasure(new Measure("file_size", 0d));
        measureSet.addMeasure(new Measure("upload_size", 0d));
        measureSet.addMeasure(new Measure("upload_time", 0d));
        dimensionSet = DimensionSet.create();
        dimensionSet.addDimension(new Dimension("is_success"));
        dimensionSet.addDimension(new Dimension("error_code"));
        dimensionSet.addDimension(new Dimension("error_status"));
        CallbackProxyFactory.getInstance().register("circle", "circle_upload", dimensionSet, measureSet);
    }

    @MainThread
    public void markStart(String uuid) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        startTimes.put(uuid, System.currentTimeMillis());
    }

    @MainThread
    public void markEnd(String uuid, boolean success, String code, String msg) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // A uuid with no markStart is ignored. The start entry is kept after the commit, so a
        // second markEnd for the same uuid measures again from the original start.
        if (startTimes.containsKey(uuid)) {
            long consume = System.currentTimeMillis() - startTimes.get(uuid);
            MeasureValueSet measureValueSet = MeasureValueSet.create();
            measureValueSet.setValue("upload_time", consume);
            DimensionValueSet dimensionValueSet = DimensionValueSet.create();
            dimensionValueSet.setValue("is_success", success ? "true" : "false");
            // An empty code or msg becomes "success" when success is true and "unknown" otherwise.
            // For example, success false with code null records error_code "unknown".
            dimensionValueSet.setValue("error_code", TextUtils.isEmpty(code) ? (success ? "success" : "unknown") : code);
            dimensionValueSet.setValue("error_status", TextUtils.isEmpty(msg) ? (success ? "success" : "unknown") : msg);
            CallbackProxyFactory.getInstance().commit("circle", "circle_create", dimensionValueSet, measureValueSet);
        }
    }

    @WorkerThread
    public void commitUpload(String uuid, boolean success, long uploadSize, String code, String msg) {
        // Does nothing for an unknown uuid. upload_time is measured from task.startTime, so the
        // task must carry its start time when it is put into tasks.
        if (tasks.containsKey(uuid)) {
            UploadTask task = tasks.get(uuid);
            MeasureValueSet measureValueSet = MeasureValueSet.create();
            measureValueSet.setValue("file_size", task.fileSize);
            measureValueSet.setValue("upload_size", uploadSize);
            measureValueSet.setValue("upload_time", System.currentTimeMillis() - task.startTime);
            DimensionValueSet dimensionValueSet = DimensionValueSet.create();
            dimensionValueSet.setValue("is_success", success ? "true" : "false");
            dimensionValueSet.setValue("error_code", TextUtils.isEmpty(code) ? (success ? "success" : "unknown") : code);
            dimensionValueSet.setValue("error_status", TextUtils.isEmpty(msg) ? (success ? "success" : "unknown") : msg);
            CallbackProxyFactory.getInstance().commit("circle", "circle_upload", dimensionValueSet, measureValueSet);
        }
    }
}
