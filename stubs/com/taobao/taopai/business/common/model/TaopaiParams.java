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
    /** The business scene that launched the recorder: "dingding", "onion_fitting_room", "rate", ... */
    public String bizScene;

    /** The aspect modes (1, 2, 4, 8) set in the bitmask, in that order. */
    public static int[] getRatioSupported(int bitmask) {
        int count = Integer.bitCount(bitmask & 15);
        int[] modes = new int[count];
        int i = 0;
        for (int mode = 1; mode <= 8; mode <<= 1) {
            if ((bitmask & mode) != 0) {
                modes[i++] = mode;
            }
        }
        return modes;
    }

    public boolean isDingdingBizScene() {
        return "dingding".equals(bizScene);
    }

    public boolean isOnionFittingRoomBizScene() {
        return "onion_fitting_room".equals(bizScene);
    }

    public boolean isOnionOrRate() {
        return isOnionFittingRoomBizScene() || "rate".equals(bizScene);
    }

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
