// Stand-in for the recorder SDK's background music player (no audio output here): it keeps where the music
// starts and whether it plays along with the recording.
package com.taobao.taopai.business.media;

public class MusicPlayerManager {
    private int inPointMillis;
    private boolean playing;

    public void setInPointMillis(int millis) {
        inPointMillis = millis;
    }

    public int getInPointMillis() {
        return inPointMillis;
    }

    public void recordStart() {
        playing = true;
    }

    public void recordStop() {
        playing = false;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void release() {
        playing = false;
    }
}
