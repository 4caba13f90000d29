package com.alibaba.lightapp.runtime.ariver.track;

/** A mini app's tracking state, kept with the app: whether this app owns its launch track. */
public class TrackStore {
    private boolean trackOwner;

    public void setTrackOwner(boolean trackOwner) {
        this.trackOwner = trackOwner;
    }

    public boolean isTrackOwner() {
        return trackOwner;
    }
}
