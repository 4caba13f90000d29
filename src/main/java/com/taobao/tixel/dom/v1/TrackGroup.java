package com.taobao.tixel.dom.v1;

/**
 * A track that holds other tracks, with the sound level of the whole group.
 */
public interface TrackGroup extends Track {

    float getVolume();

    void setVolume(float volume);

    boolean isMute();

    void setMute(boolean mute);
}
