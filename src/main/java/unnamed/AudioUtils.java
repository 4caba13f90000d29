package unnamed;

import android.content.Context;
import android.media.AudioManager;

/** The device's ringer state. */
public final class AudioUtils {
    private AudioUtils() {
    }

    /** Whether the ringer sounds (not silent or vibrate only). */
    public static boolean isRingModeOn() {
        AudioManager manager = (AudioManager) AppContextHolder.getInstance().getContext().getSystemService(Context.AUDIO_SERVICE);
        return manager != null && manager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL;
    }
}
