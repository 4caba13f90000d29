/*
 * Holds one shared AudioManager, focus listener and current AudioFocusRequest. The session code
 * that requests audio focus and the code that later abandons it therefore work on the same
 * objects.
 */
package unnamed;

import android.content.Context;
import android.media.AudioFocusRequest;
import android.media.AudioManager;

/**
 * 系统音频焦点管理
 */
public final class AudioFocusManager {

    public AudioFocusRequest focusRequest;

    public AudioManager audioManager;

    public AudioManager.OnAudioFocusChangeListener focusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public final void onAudioFocusChange(int focusChange) {

        }
    };

    private AudioFocusManager() {}

    public static AudioFocusManager getInstance(Context context) {
        AudioFocusManager instance = AudioFocusHolder.instance;
        // The AudioManager is captured only from the first call that passes a non-null context,
        // and later contexts are ignored. Until that call it stays null, which callers check.
        if (instance.audioManager == null && context != null) {
            instance.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        }
        return AudioFocusHolder.instance;
    }

    static final class AudioFocusHolder {

        private static final AudioFocusManager instance;

        static {
            instance = new AudioFocusManager();
        }

        private AudioFocusHolder() {}

    }

}
