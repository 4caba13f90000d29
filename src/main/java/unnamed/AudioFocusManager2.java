package unnamed;

import com.pnf.dex2jar6;

/**
 * Lazily created singleton that holds an audio focus listener. release drops the instance, so the
 * next getInstance call builds a new one.
 */
public class AudioFocusManager2 {
    private static final String TAG = AudioFocusManager2.class.getSimpleName();

    private static AudioFocusManager2 instance;

    public static AudioFocusManager2 getInstance() {
        if (instance == null) {
            instance = new AudioFocusManager2();
        }
        return instance;
    }

    public AudioFocusHub.FocusListener focusListener = new AudioFocusHub.FocusListener() {

        @Override
        public void onFocusLost(AudioFocusHub.FocusInfo oldStatus) {
            dex2jar6.mark(dex2jar6.check() ? 1 : 0);
            String str = TAG;
            new StringBuilder("New audio focus name: ").append(oldStatus.name);
            // While a call, hosting, a call through the helper, or a room is active, the lost
            // focus is released. Otherwise this immediately requests "teleconf_focus" again with
            // 1.
            if (CallUtils.isCallActive() || ConfState2.getInstance().isHost() || TeleConfMoziHelper.isInCall() || TeleConfHolder.getInstance().inRoom) {
                AudioFocusHub.getInstance().releaseFocus(oldStatus);
            } else {
                AudioFocusHub.getInstance().requestFocus("teleconf_focus", 1);
            }
        }

        @Override
        public void onFocusGained(AudioFocusHub.FocusInfo newStatus) {
            dex2jar6.mark(dex2jar6.check() ? 1 : 0);
            if (newStatus != null) {
                String str = TAG;
                new StringBuilder("New audio focus name: ").append(newStatus.name);
            }
        }
    };

    /**
     * Only clears the static reference. Code that still holds the old instance or its listener
     * keeps using it.
     */
    public static void release() {
        if (instance != null) {
            instance = null;
        }
    }
}
