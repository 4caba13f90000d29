package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Automatic pick-up of incoming calls (for devices such as meeting-room phones): whether it is on
 * and allowed, how (method), after what delay and how many tries; kept in preferences.
 */
public final class PickUpConfig {
    public static final String TAG = "PickUpConfig";
    private static final PickUpConfig INSTANCE = new PickUpConfig();

    public boolean autoPickUp;
    public boolean canAutoPickUp = true;
    public int pickUpMethod;
    public int pickUpDelay;
    public int maxTryCount;
    public String contactFilterInfo;
    public boolean screenNotification = true;
    public String deviceCompatInfo;
    /** Set once the config is set up; the cloud settings are read only then. */
    public Handler settingHandler;

    private PickUpConfig() {
    }

    /** The last call the user placed from the dial pad: who and which number, so its answer can be matched. */
    public long lastCallUid;
    public String lastCallNumber;

    public void recordCall(long uid, String name, String number) {
        this.lastCallUid = uid;
        this.lastCallNumber = number;
    }

    public static PickUpConfig getInstance() {
        return INSTANCE;
    }

    public synchronized void initConfig() {
        if (settingHandler == null) {
            settingHandler = new Handler(Looper.getMainLooper());
        }
        loadSettings();
    }

    /** Reads the saved settings. */
    public synchronized void loadSettings() {
        Context context = AppContextHolder.getInstance().getContext();
        autoPickUp = PreferenceStore.getBoolean(context, "auto_pick_up", false);
        canAutoPickUp = PreferenceStore.getBoolean(context, "can_auto_pick_up", true);
        pickUpMethod = PreferenceStore.getInt(context, "method_pick_up", 0);
        pickUpDelay = PreferenceStore.getInt(context, "delay_pick_up", 0);
        maxTryCount = PreferenceStore.getInt(context, "max_try_pick_up", 0);
    }

    /** The settings as "name=value" lines. */
    public synchronized List<String> getConfigList() {
        List<String> list = new ArrayList<>();
        list.add("autoPickUp=" + autoPickUp);
        list.add("canAutoPickUp=" + canAutoPickUp);
        list.add("method=" + pickUpMethod);
        list.add("delay=" + pickUpDelay);
        list.add("retry=" + maxTryCount);
        return list;
    }

    /** Forgets the state of the call in progress. */
    public synchronized void clearState() {
        contactFilterInfo = null;
    }

    /** Back to the defaults, saved settings untouched. */
    public synchronized void clear() {
        autoPickUp = false;
        canAutoPickUp = true;
        pickUpMethod = 0;
        pickUpDelay = 0;
        maxTryCount = 0;
    }
}
