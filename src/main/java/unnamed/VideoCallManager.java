package unnamed;

import android.os.Build;

/** Whether this device can record and send short videos in a chat. */
public final class VideoCallManager {
    private static final VideoCallManager INSTANCE = new VideoCallManager();

    public static VideoCallManager getInstance() {
        return INSTANCE;
    }

    /** Recording goes through the surface input of the platform's encoder, there from Android 4.3 on. */
    public boolean isSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
    }
}
