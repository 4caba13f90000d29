// Stand-in for the recorder SDK's recorded clip: its file and length.
package com.taobao.taopai.clip;

import java.io.Serializable;

public class TPVideoBean implements Serializable, Cloneable {
    public String videoFile;
    public long durationMillis;

    public TPVideoBean(String videoFile, long durationMillis) {
        this.videoFile = videoFile;
        this.durationMillis = durationMillis;
    }

    public long getDurationMicros() {
        return durationMillis * 1000;
    }

    @Override
    public TPVideoBean clone() {
        return new TPVideoBean(videoFile, durationMillis);
    }
}
