// Stand-in for the recorder's capture state: video or picture mode, and the state the layers set
// ("record_cap_start", "record_cap_pause", "record_cap_complate").
package com.taobao.taopai.container.edit.mediaeditor;

public class RecordEditor {
    private boolean videoMode = true;
    private String recordState = "";
    private boolean recording;

    public boolean isVideoMode() {
        return videoMode;
    }

    public boolean isPicMode() {
        return !videoMode;
    }

    public void setVideoMode(boolean videoMode) {
        this.videoMode = videoMode;
    }

    public void setRecordState(String state) {
        recordState = state;
        recording = "record_cap_start".equals(state);
    }

    public String getRecordState() {
        return recordState;
    }

    public boolean isRecording() {
        return recording;
    }
}
