// Stand-in for the document model's video track: its file, volume and mute.
package com.taobao.tixel.dom.nle.impl;

import com.taobao.tixel.dom.v1.VideoTrack;

public class DefaultVideoTrack extends DefaultTrack implements VideoTrack {
    private String path;
    private float volume = 1;
    private boolean mute;

    @Override public String getPath() { return path; }
    @Override public void setPath(String path) { this.path = path; }
    @Override public float getVolume() { return volume; }
    @Override public void setVolume(float volume) { this.volume = volume; }
    @Override public boolean isMute() { return mute; }
    @Override public void setMute(boolean mute) { this.mute = mute; }

    @Override
    protected DefaultTrack copySelf() {
        DefaultVideoTrack copy = new DefaultVideoTrack();
        copy.path = path;
        copy.volume = volume;
        copy.mute = mute;
        return copy;
    }
}
