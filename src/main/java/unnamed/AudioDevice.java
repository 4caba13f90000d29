/*
 * Base for one audio output device tied to an audio type. The constructor fetches the system
 * AudioManager once, subclasses implement start and stop, and setSpeakerphone lets them route
 * output to or away from the speaker.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;

import com.alibaba.android.mozisdk.conf.AudioType;
import com.pnf.dex2jar4;

/**
 * 音频设备抽象类
 */
public abstract class AudioDevice {

    protected Context context;

    protected AudioType audioType;

    protected AudioManager audioManager;

    // 设备当前是否可用
    public boolean isSupported() {
        // Defaults to true, so a subclass that doesn't override this is always treated as usable.
        return true;
    }

    public AudioDevice(Context context, AudioType audioType) {
        this.context = context;
        this.audioType = audioType;
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    // 申请使用当前设备
    public abstract void start();

    // 中止当前设备
    public abstract void stop();

    public final AudioType getAudioType() {
        return audioType;
    }


    // 切换扬声器外放
    protected final void setSpeakerphone(final boolean on) {
        dex2jar4.b(dex2jar4.a() ? 1 : 0);
        if (on) {
            audioManager.setSpeakerphoneOn(true);
        } else {
            audioManager.setSpeakerphoneOn(false);
        }
    }

}
