// Stand-in for the document model's track group: a track holding tracks, with its volume and mute.
package com.taobao.tixel.dom.nle.impl;

import com.taobao.tixel.dom.v1.TrackGroup;

public class DefaultTrackGroup extends DefaultTrack implements TrackGroup {
    private float volume = 1;
    private boolean mute;

    @Override public float getVolume() { return volume; }
    @Override public void setVolume(float volume) { this.volume = volume; }
    @Override public boolean isMute() { return mute; }
    @Override public void setMute(boolean mute) { this.mute = mute; }

    @Override
    protected DefaultTrack copySelf() {
        DefaultTrackGroup copy = new DefaultTrackGroup();
        copy.volume = volume;
        copy.mute = mute;
        return copy;
    }
}
