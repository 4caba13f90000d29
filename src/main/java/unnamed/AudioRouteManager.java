package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import com.alibaba.wukong.openav.external.AVAudioService;
import com.alibaba.wukong.openav.external.IAVService;

/**
 * The audio route of a video conference: the audio service (speaker, headset, volume) while a
 * conference runs. start makes the service, stop and release drop it.
 */
public final class AudioRouteManager {
    private static AudioRouteManager instance;

    private final Context context;
    /** Null until start and after stop. */
    public IAVService avService;

    private AudioRouteManager(Context context) {
        this.context = context;
    }

    public static synchronized AudioRouteManager getInstance(Context context) {
        if (instance == null) {
            instance = new AudioRouteManager(context != null ? context.getApplicationContext() : null);
        }
        return instance;
    }

    public synchronized void start() {
        if (avService == null && context != null) {
            avService = new AVAudioService(context);
        }
    }

    public synchronized void stop() {
        avService = null;
    }

    public void release() {
        stop();
    }

    /** Whether a Bluetooth headset is connected. */
    public boolean isBluetoothConnected() {
        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            return adapter != null && adapter.isEnabled()
                    && adapter.getProfileConnectionState(BluetoothProfile.HEADSET) == BluetoothProfile.STATE_CONNECTED;
        } catch (SecurityException e) {
            return false;
        }
    }
}
