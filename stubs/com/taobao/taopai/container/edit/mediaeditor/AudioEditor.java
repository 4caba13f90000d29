// Stand-in for the recorder's sound controls: whether the recording's own sound is muted.
package com.taobao.taopai.container.edit.mediaeditor;

public class AudioEditor {
    private boolean primaryTrackAudioMute;

    public boolean isPrimaryTrackAudioMute() {
        return primaryTrackAudioMute;
    }

    public void setPrimaryTrackAudioMute(boolean mute) {
        primaryTrackAudioMute = mute;
    }
}
