package com.alibaba.lightapp.runtime.plugin.sensor;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Today's steps from the device's step counter. The counter counts since the device started, so the
 * first reading of a day is kept as that day's base; the day's steps are the reading less the base.
 * Whether the page may sync the steps is kept in the preferences.
 */
public final class StepCountManager implements SensorEventListener {
    private static final String PREFS = "lightapp_step_count";
    private static StepCountManager instance;

    private final Context context;
    private final SharedPreferences prefs;
    private long lastReading = -1;

    /** Told when a sync change has been kept. */
    public interface StepUploadCallback {
        void onStepsUploaded(boolean isSuccess);
    }

    private StepCountManager(Context context) {
        this.context = context.getApplicationContext();
        this.prefs = this.context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        SensorManager sensorManager = (SensorManager) this.context.getSystemService(Context.SENSOR_SERVICE);
        Sensor counter = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        if (counter != null) {
            sensorManager.registerListener(this, counter, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public static synchronized StepCountManager getInstance(Context context) {
        if (instance == null) {
            instance = new StepCountManager(context);
        }
        return instance;
    }

    /** Whether the device has a step counter. */
    public static boolean isSupportStepCount(Context context) {
        if (context == null || !context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_STEP_COUNTER)) {
            return false;
        }
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        return sensorManager != null && sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER) != null;
    }

    /** {"stepCount": today's steps, "enable": whether syncing is on}. */
    public JSONObject getCountingStatusObject() {
        JSONObject status = new JSONObject();
        try {
            status.put("stepCount", getTodayStepCount());
            status.put("enable", prefs.getBoolean("sync_enabled", false));
        } catch (JSONException e) {
            // keys and values are plain; put does not fail here
        }
        return status;
    }

    synchronized long getTodayStepCount() {
        if (lastReading < 0) {
            return 0;
        }
        long base = prefs.getLong("base_" + today(), lastReading);
        return Math.max(0, lastReading - base);
    }

    /** Turns the page's step syncing on or off; the callback hears whether the setting was kept. */
    public void startUpload(boolean enable, StepUploadCallback callback) {
        boolean kept = prefs.edit().putBoolean("sync_enabled", enable).commit();
        if (callback != null) {
            callback.onStepsUploaded(kept);
        }
    }

    @Override
    public synchronized void onSensorChanged(SensorEvent event) {
        if (event == null || event.values == null || event.values.length == 0) {
            return;
        }
        lastReading = (long) event.values[0];
        String key = "base_" + today();
        if (!prefs.contains(key)) {
            prefs.edit().putLong(key, lastReading).apply();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    private static String today() {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }
}
