// Stand-in for the IM SDK's audio service behind IAVService: routes call audio through Android's AudioManager.
package com.alibaba.wukong.openav.external;

import android.content.Context;
import android.media.AudioManager;

import java.util.concurrent.CopyOnWriteArrayList;

public class AVAudioService implements IAVService {
    private final AudioManager audioManager;
    private final CopyOnWriteArrayList<AudioDeviceListener> listeners = new CopyOnWriteArrayList<>();

    public AVAudioService(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    @Override
    public void addListener(AudioDeviceListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void removeListener(AudioDeviceListener listener) {
        listeners.remove(listener);
    }

    @Override
    public boolean isWiredHeadsetOn() {
        return audioManager != null && audioManager.isWiredHeadsetOn();
    }

    @Override
    public boolean isSpeakerOn() {
        return audioManager != null && audioManager.isSpeakerphoneOn();
    }

    @Override
    public void turnOnSpeaker() {
        if (audioManager != null) {
            audioManager.setSpeakerphoneOn(true);
        }
    }

    @Override
    public void turnOffSpeaker() {
        if (audioManager != null) {
            audioManager.setSpeakerphoneOn(false);
        }
    }

    @Override
    public void raiseVolume(boolean showUi) {
        adjust(AudioManager.ADJUST_RAISE, showUi);
    }

    @Override
    public void lowerVolume(boolean showUi) {
        adjust(AudioManager.ADJUST_LOWER, showUi);
    }

    private void adjust(int direction, boolean showUi) {
        if (audioManager != null) {
            audioManager.adjustStreamVolume(AudioManager.STREAM_VOICE_CALL, direction, showUi ? AudioManager.FLAG_SHOW_UI : 0);
        }
    }

    /** Tells the listeners that a wired headset was plugged in or out. */
    public void notifyHeadset(boolean pluggedIn) {
        for (AudioDeviceListener l : listeners) {
            l.onHeadsetChanged(pluggedIn, false);
        }
    }
}
