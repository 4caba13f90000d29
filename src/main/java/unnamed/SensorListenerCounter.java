/*
 * Detects a drop in the number of sensor listeners registered with the system SensorManager by
 * reading the manager's internal listener map through reflection and taking its size. refresh or
 * reset records a baseline count. hasChanged reports true once the current count falls below that
 * baseline, and keeps reporting true until reset. The manager and the map are looked up lazily and
 * cached, and both need context to be set first. With no context or no readable map, the count is
 * 0.
 */
package unnamed;

import android.content.Context;
import android.hardware.SensorManager;

import com.pnf.dex2jar6;

import java.lang.reflect.Field;
import java.util.Map;

public final class SensorListenerCounter {
    public Context context;
    public boolean changed = false;
    private int lastCount = 0;
    private Map sensorListeners = null;
    private SensorManager sensorManager;

    public final void refresh() {
        this.lastCount = countSensorListeners();
    }

    private int countSensorListeners() {
        dex2jar6.b(dex2jar6.a() ? 1 : 0);
        if (this.sensorManager == null && this.context != null) {
            this.sensorManager = (SensorManager) this.context.getSystemService("sensor");
        }
        SensorManager manager = this.sensorManager;
        if (this.sensorListeners == null && this.context != null && manager != null) {
            this.sensorListeners = getSensorListenerMap(manager);
        }
        if (this.sensorListeners != null) {
            return this.sensorListeners.size();
        }
        return 0;
    }

    /**
     * Tries the field mSensorListeners first and, only if it does not exist, mLegacyListenersMap.
     * Returns null when the manager is null, when neither field can be read or when the value is
     * not a Map. Any failure is logged, not thrown.
     */
    public static Map getSensorListenerMap(SensorManager inSensorManager) {
        Object mp = null;
        if (inSensorManager == null) {
            return null;
        }
        try {
            Field field = null;
            try {
                field = inSensorManager.getClass().getDeclaredField("mSensorListeners");
            } catch (NoSuchFieldException e) {
                TrackLogger.logMessage("track", "getSensorListenerMapFromSensorManager.mSensorListeners:NoSuchFieldException");
            }
            if (field != null) {
                field.setAccessible(true);
                mp = field.get(inSensorManager);
            } else {
                Field legacyField = inSensorManager.getClass().getDeclaredField("mLegacyListenersMap");
                if (legacyField != null) {
                    legacyField.setAccessible(true);
                    mp = legacyField.get(inSensorManager);
                }
            }
            if (mp instanceof Map) {
                return (Map) mp;
            }
            return null;
        } catch (Throwable throwable) {
            TrackLogger.logException(throwable, "getSensorListenerMapFromSensorManager");
        }
        return null;
    }

    public final boolean hasChanged() {
        dex2jar6.b(dex2jar6.a() ? 1 : 0);
        // Once set, stays true until reset() is called
        if (!this.changed) {
            // A rise in the count never sets the flag; e.g. with a baseline of 3, a count of 2
            // gives true and a count of 4 gives false.
            this.changed = this.lastCount > countSensorListeners();
        }
        return this.changed;
    }

    public final void reset() {
        this.changed = false;
        refresh();
    }
}
