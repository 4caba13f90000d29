/*
 * Detects shakes from accelerometer readings and hands each one to a single listener, while
 * watching for shakes that come too often and able to switch itself off across restarts.
 * register() stores a context and handler and subscribes to the accelerometer. onSensorChanged()
 * measures each sample's x/y change, counts over-threshold samples that arrive close together, and
 * once enough build up it posts run() on the handler, which calls the listener. Each dispatch is
 * also queued on a ClearTaskRunnable; once more than ten pile up, a report is sent and onDone()
 * may store a flag that blocks register() until resetShutdownFlag(). Thresholds are read once from
 * remote config by loadShakeParams().
 */
package unnamed;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;

import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;
import com.alibaba.fastjson.JSONArray;

import java.util.HashMap;

public class ShakeDetector implements SensorEventListener, ClearTaskRunnable.ClearCallback, Runnable {

    /**
     * Receives onShake() from run(); run() does nothing while this is null, so set it before
     * shakes are dispatched.
     */
    public ShakeListener listener;
    /**
     * Volatile so that the double-checked locking in getInstance() sees a fully built instance.
     */
    private volatile static ShakeDetector instance = null;
    private Context context;
    private Handler handler;
    public interface ShakeListener {
        void onShake();
    }

    private ShakeDetector() {
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * building an instance.
     */
    public static ShakeDetector getInstance() {
        if (instance == null) {
            synchronized (ShakeDetector.class) {
                if (instance == null) {
                    instance = new ShakeDetector();
                }
            }
        }
        return instance;
    }

    private SensorManager sensorManager;
    private Sensor sensor;
    /**
     * Set after the first loadShakeParams() call even if config was missing or bad, so config is
     * read only once per instance.
     */
    private boolean paramsLoaded;
    /**
     * Time of the previous sample, used to average the sensor's delivery gap; zero until the
     * second sample.
     */
    private long lastSensorTime = 0;
    /**
     * Running average of the gap between samples in milliseconds; zero until two samples have been
     * timed.
     */
    private int sensorInterval = 0;
    /**
     * Previous x, y, z reading; the first event only fills this array.
     */
    private float[] lastValues = null;
    /**
     * Guards against subscribing twice; cleared again by unregister().
     */
    private boolean registered = false;
    /**
     * Created on the first dispatch that has a handler and reused afterwards; it collects the log
     * of each dispatch.
     */
    private ClearTaskRunnable abnormalDetector;
    /**
     * Text for the over-threshold samples of the current burst; emptied when the burst restarts or
     * is dispatched.
     */
    private DDStringBuilder eventLog = new DDStringBuilder();
    /**
     * elapsedRealtime of the last over-threshold sample, used to decide whether a new one
     * continues the burst.
     */
    private long lastShakeTime;
    private int shakeCount;
    /**
     * Start of the one-second cooldown that follows each dispatch.
     */
    private long lastDispatchTime;
    /**
     * These three stay zero until loadShakeParams() fills them from config or with the defaults
     * 17, 250 and 4.
     */
    private long threshold = 0;
    private long interval = 0;
    private long validCount = 0;

    /**
     * Subscribes only if both context and handler are non-null and nothing is registered yet. A
     * stored shutdown flag ends the call without subscribing, though the context and handler stay
     * stored. The sensor manager is fetched once and reused; if the device has no accelerometer,
     * registered stays false and a later call tries again.
     */
    public final void register(Context context, Handler handler) {
        boolean isShutdown;
        synchronized (this) {
            this.context = context;
            this.handler = handler;
            if (this.context != null) {
                if (this.handler != null) {
                    if (!registered) {
                        if (this.context != null) {
                            isShutdown = PreferenceStore.getBoolean(this.context, "track_forbidden_shake", false);
                        } else {
                            isShutdown = false;
                        }
                        if (isShutdown) {
                            TrackLogger.logMessage("track", "ShakeHandler.register:isShutdownShake");
                            return;
                        }
                        if (sensorManager == null) {
                            sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
                        }
                        if (sensorManager != null) {
                            TrackLogger.logMessage("track", "ShakeHandler.register");
                            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
                            if (sensor != null) {
                                sensorManager.registerListener(ShakeDetector.this, sensor,
                                    SensorManager.SENSOR_DELAY_UI);
                                registered = true;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Does nothing unless a sensor manager and context exist. Clearing context and handler makes
     * any run() already posted return early and lets a later register() subscribe again.
     */
    public final void unregister() {
        synchronized (this) {
            if (sensorManager != null && context != null) {
                TrackLogger.logMessage("track", "ShakeHandler.unregister");

                context = null;
                handler = null;
                sensorManager.unregisterListener(this);
                registered = false;
            }
        }
    }

    /**
     * Turns each accelerometer sample into its change from the previous sample and counts bursts
     * of large changes.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        int type = event.sensor.getType();
        if (type == Sensor.TYPE_ACCELEROMETER) {
            float ax = event.values[0];
            float ay = event.values[1];
            float az = event.values[2];
            if (ax == ay) {
                return;
            }
            long currTime = SystemClock.elapsedRealtime();
            // The first sample has nothing to compare with, so it only fills lastValues.
            if (lastValues == null) {
                lastValues = new float[] {ax, ay, az};
                return;
            } else {
                float xDiff = ax - lastValues[0];
                float yDiff = ay - lastValues[1];
                float zDiff = az - lastValues[2];
                lastValues[0] = ax;
                lastValues[1] = ay;
                lastValues[2] = az;
                double magnitude_xyz = Math.sqrt(xDiff * xDiff
                    + yDiff * yDiff + zDiff * zDiff);
                // Only the x and y changes take part in the threshold test below.
                double magnitude_xy = Math.sqrt(xDiff * xDiff + yDiff * yDiff);

                // Averages the new gap into the running value, e.g. 60 ms so far and a new gap of
                // 80 ms gives (60 + 80) / 2 = 70; integer division drops fractions.
                if (lastSensorTime != 0) {
                    int duration = (int) (currTime - lastSensorTime);
                    if (sensorInterval == 0) {
                        sensorInterval = duration;
                    } else {
                        sensorInterval = (sensorInterval + duration) / 2;
                    }
                }
                lastSensorTime = currTime;

                // For 1000 ms after a dispatch, samples only update the history above and cannot
                // start or extend a burst.
                if (currTime - lastDispatchTime <= 1000) {
                    return;
                }
                double absMagnitude = magnitude_xy;
                absMagnitude = Math.abs(absMagnitude);
                loadShakeParams();
                // With threshold 17, a change of (12, 13) gives sqrt(144 + 169) ≈ 17.7 and counts,
                // while (10, 10) gives about 14.1 and is ignored.
                if (absMagnitude > threshold) {
                    long shakeInterval = SystemClock.elapsedRealtime() - lastShakeTime;
                    loadShakeParams();
                    // A gap longer than max(interval, 3 × average sample gap) starts a new burst.
                    // With interval 250 and a 70 ms average the bound is max(250, 210) = 250, so a
                    // 300 ms gap resets the count and the log.
                    if (shakeInterval > Math.max(interval, sensorInterval * 3)) {
                        shakeCount = 0;
                        eventLog.setLength(0);
                    }
                    eventLog.append(String.format(
                        "onSensorChanged:time=%s,event=(%.1f,%.1f,%.1f),diff=(%.1f,%.1f,%.1f),"
                            + "magnitude_xy=%.1f),mShakeCount=%s;",
                        currTime, ax, ay, az, xDiff, yDiff, zDiff, magnitude_xy, shakeCount
                    ));
                    // Taken after the reset test, so the next sample measures its gap from this
                    // one.
                    lastShakeTime = SystemClock.elapsedRealtime();
                    shakeCount++;
                    long currShakeCount = shakeCount;

                    loadShakeParams();
                    // With validCount 4, the fourth over-threshold sample of a burst dispatches;
                    // the count and log are then reset below.
                    if (currShakeCount >= validCount) {
                        String eventLogStr = eventLog.toString();
                        // Without a handler no detector is created and dispatches are not queued
                        // for the abnormal check.
                        if (abnormalDetector == null && handler != null) {
                            abnormalDetector = new ClearTaskRunnable(handler);
                            abnormalDetector.callback = ShakeDetector.this;
                        }

                        final ClearTaskRunnable abnormalDetector = this.abnormalDetector;
                        if (abnormalDetector != null && !TextUtils.isEmpty(eventLogStr)) {
                            if (abnormalDetector.handler != null) {
                                // Removing before posting restarts the 2.5 s delay at each
                                // dispatch, so the runnable runs only after 2.5 s with no new
                                // dispatch.
                                abnormalDetector.handler.removeCallbacks(abnormalDetector);
                                abnormalDetector.handler.postDelayed(abnormalDetector, 2500L);
                                abnormalDetector.pendingTasks.add(eventLogStr);
                                int pendingSize = abnormalDetector.pendingTasks.size();
                                // On the eleventh queued log, all logs are joined with "#" under
                                // the list's lock and reported as "multitask_shake_abnormal". The
                                // callback, which is this detector, then gets onDone(), and the
                                // list is cleared so counting starts over.
                                if (pendingSize > 10L) {
                                    DDStringBuilder aggregated = DDStringBuilderProxy
                                        .getDDStringBuilder();
                                    synchronized (abnormalDetector.pendingTasks) {
                                        for (String task : abnormalDetector.pendingTasks) {
                                            aggregated.append(task).append("#");
                                        }
                                    }
                                    HashMap<String, String> params = new HashMap<>();
                                    params.put("events", aggregated.toString());
                                    CallbackProxyFactory.getInstance().ctrlClicked("multitask_shake_abnormal", params);
                                    if (abnormalDetector.callback != null) {
                                        abnormalDetector.callback.onDone();
                                    }

                                    abnormalDetector.pendingTasks.clear();
                                }
                            }
                        }
                        TrackLogger.logMessage("track", eventLogStr);
                        eventLog.setLength(0);
                        shakeCount = 0;
                        // Starts the one-second cooldown checked near the top of this method.
                        lastDispatchTime = SystemClock.elapsedRealtime();

                        // 执行回调函数
                        if (handler != null) {
                            // The listener is reached through run() 100 ms later on the handler;
                            // with no handler it cannot be reached, so the detector unsubscribes.
                            handler.postDelayed(this, 100);
                        } else {
                            unregister();
                        }
                    }

                }
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * Returns early once unregister() has cleared the context or while no listener is set. An
     * exception from the listener is logged and unsubscribes the detector until the next
     * register().
     */
    @Override
    public void run() {
        if (context == null || listener == null) {
            return;
        }
        try {
            listener.onShake();
        } catch (Exception e) {
            TrackLogger.logException(e, "ShakeHandler.onShake error");
            unregister();
        }
    }

    /**
     * Acts only when TrackConfig enables the abnormal shutdown: it stores the flag that makes
     * later register() calls return early, then unsubscribes. Otherwise the call has no effect.
     */
    @Override
    public final void onDone() {
        if (TrackConfig.isShakeAbnormalShutdown()) {
            if (context != null) {
                PreferenceStore.putBoolean(context, "track_forbidden_shake", true);
            }
            unregister();
            TrackLogger.logMessage("track", "onAbnormalDetected:ShakeAbnormalShutdown");
        }

    }

    /**
     * Removes the stored flag so the next register() can subscribe; it does not subscribe by
     * itself.
     */
    public static void resetShutdownFlag() {
        PreferenceStore.remove(Doraemon.getContext(), "track_forbidden_shake");
    }

    /**
     * Config is a JSON array of rows [brand, model, threshold, interval, validCount], where "*"
     * matches any brand or model and both sides are normalized before comparing. The first row
     * that matches and has all three numbers positive wins; e.g. [["*","*",20,300,5]] applies to
     * every device.
     */
    private void loadShakeParams() {
        if (paramsLoaded) {
            return;
        }
        String params = MainModuleInterface.getInstance()
            .getConfig("im", "track_shake_param_android", null);
        if (!TextUtils.isEmpty(params)) {
            try {
                com.alibaba.fastjson.JSONArray jsonArray = JsonUtils.parseArray(params);
                if (jsonArray != null) {
                    String deviceBrand = TextNormalizer.normalize(Build.BRAND);
                    String deviceModel = TextNormalizer.normalize(Build.MODEL);
                    for (int i = 0; i < jsonArray.size(); i++) {
                        JSONArray paramArray = jsonArray.getJSONArray(i);
                        // Rows with fewer than five items are skipped.
                        if (paramArray != null && paramArray.size() >= 5) {
                            String brand = TextNormalizer.normalize(paramArray.getString(0));
                            String model = TextNormalizer.normalize(paramArray.getString(1));
                            long threshold = paramArray.getLong(2);
                            long interval = paramArray.getLong(3);
                            long validCount = paramArray.getLong(4);
                            if (threshold > 0 && interval > 0 && validCount > 0) {
                                if ((TextUtils.equals(brand, "*") || TextUtils
                                    .equals(brand, deviceBrand))
                                    && (TextUtils.equals(model, "*") || TextUtils
                                    .equals(model, deviceModel))) {
                                    TrackLogger
                                        .logMessage("track", "initShakeParams:%s,%s,%s,%s,%s", brand,
                                            model, threshold, interval, validCount);

                                    this.threshold = threshold;
                                    this.interval = interval;
                                    this.validCount = validCount;
                                    break;
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // A parse error is logged and leaves the defaults below to apply.
                TrackLogger.logException(e, "initShakeParams");
            }
        }
        // With no config, no matching row or a failed parse, defaults apply: threshold 17, a 250
        // ms gap and 4 samples.
        if (threshold <= 0 || interval <= 0 || validCount <= 0) {
            threshold = 17L;
            interval = 250L;
            validCount = 4L;
        }
        TrackLogger
            .logMessage("track", "initShakeParams:%s,%s,%s", threshold, interval, validCount);
        paramsLoaded = true;
    }

}
