// Stand-in for the recorder's launch parameters: a document that keeps what it is given.
package com.taobao.taopai.business.common.model;

import java.io.Serializable;

public class TaopaiParams implements Serializable {
    public int aspectRatioBitmask;
    public int defaultAspectRatio;
    public boolean autoRotate;
    public int minDuration;
    public int maxDurationS = 60;
    public int musicSelectPageChannelId;
    public int defaultLensFacing;
    public boolean faceDetector;
    public boolean poseActive;
    public String postRecordingPageUrl;

    public int getDefaultLensFacing() {
        return defaultLensFacing;
    }

    public int getMaxDurationS() {
        return maxDurationS;
    }

    public String getPostRecordingPageUrl() {
        return postRecordingPageUrl;
    }

    public boolean hasFaceDetector() {
        return faceDetector;
    }

    public boolean isPoseActive() {
        return poseActive;
    }
}
