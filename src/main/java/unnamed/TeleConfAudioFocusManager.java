/*
 * Holds a lazily created singleton whose focusListener reacts to audio focus changes from
 * AudioFocusHub. On a focus loss, it releases the old focus if a call is active, VideoConfState
 * reports isHost(), TeleConfMoziHelper reports a call, or TeleConfHolder is in a room. Otherwise
 * it requests "teleconf_focus" again. release() clears the singleton, so the next getInstance()
 * creates a fresh one.
 */
package unnamed;

import com.pnf.dex2jar6;

public class TeleConfAudioFocusManager {
    private static final String TAG = TeleConfAudioFocusManager.class.getSimpleName();

    private static TeleConfAudioFocusManager instance;

    public static TeleConfAudioFocusManager getInstance() {
        if (instance == null) {
            instance = new TeleConfAudioFocusManager();
        }
        return instance;
    }

    public AudioFocusHub.FocusListener focusListener = new AudioFocusHub.FocusListener() {

        @Override
        public void onFocusLost(AudioFocusHub.FocusInfo oldStatus) {
            dex2jar6.mark(dex2jar6.check() ? 1 : 0);
            String tag = TAG;
            new StringBuilder("New audio focus name: ").append(oldStatus.name);
            // Any one of these four conditions is enough to give up the old focus instead of
            // asking for it back.
            if (CallUtils.isCallActive() || VideoConfState.getInstance().isHost() || TeleConfMoziHelper.isInCall() || TeleConfHolder.getInstance().inRoom) {
                AudioFocusHub.getInstance().releaseFocus(oldStatus);
            } else {
                AudioFocusHub.getInstance().requestFocus("teleconf_focus", 1);
            }
        }

        @Override
        public void onFocusGained(AudioFocusHub.FocusInfo newStatus) {
            dex2jar6.mark(dex2jar6.check() ? 1 : 0);
            if (newStatus != null) {
                String tag = TAG;
                new StringBuilder("New audio focus name: ").append(newStatus.name);
            }
        }
    };

    public static void release() {
        if (instance != null) {
            instance = null;
        }
    }
}
