package com.taobao.tixel.dom.v1;

import android.support.annotation.Nullable;

/**
 * A video file on the timeline, with its sound level.
 */
public interface VideoTrack extends Track {

    @Nullable
    String getPath();

    void setPath(String path);

    float getVolume();

    void setVolume(float volume);

    boolean isMute();

    void setMute(boolean mute);
}
