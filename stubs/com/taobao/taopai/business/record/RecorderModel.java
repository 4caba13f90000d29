// Stand-in for the recorder's model: its presets, the self-timer switch and the recorded length against the limit.
package com.taobao.taopai.business.record;

import com.taobao.taopai.business.beautyfilter.FaceTemplateManager;

public class RecorderModel {
    private final FaceTemplateManager faceTemplateManager;
    private boolean selfTimeOpen;
    private long maxDurationMs = 60000L;
    private long recordedDurationMs;

    public RecorderModel(FaceTemplateManager faceTemplateManager) {
        this.faceTemplateManager = faceTemplateManager;
    }

    public FaceTemplateManager getFaceTemplateManager() {
        return faceTemplateManager;
    }

    public boolean isSelfTimeOpen() {
        return selfTimeOpen;
    }

    public void setSelfTimeOpen(boolean open) {
        selfTimeOpen = open;
    }

    public void setMaxDuration(long ms) {
        maxDurationMs = ms;
    }

    public void setRecordedDuration(long ms) {
        recordedDurationMs = ms;
    }

    public long getRecordedDuration() {
        return recordedDurationMs;
    }

    public boolean isMaxDurationReached() {
        return recordedDurationMs >= maxDurationMs;
    }
}
