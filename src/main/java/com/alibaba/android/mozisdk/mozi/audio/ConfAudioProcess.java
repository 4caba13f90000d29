package com.alibaba.android.mozisdk.mozi.audio;

import android.content.Context;
import android.media.AudioManager;

/** The audio state of a conference: the device's audio manager and the mode to restore at the end. */
public class ConfAudioProcess {
    public final Context context;
    public final AudioManager audioManager;
    public int savedMode;

    public ConfAudioProcess(Context context) {
        this.context = context;
        this.audioManager = context == null ? null : (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.savedMode = audioManager == null ? AudioManager.MODE_NORMAL : audioManager.getMode();
    }
}
