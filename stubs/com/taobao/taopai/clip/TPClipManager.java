// Stand-in for the recorder SDK's clip list: the recorded clips in order, their total length against the
// maximum, the shortest clip kept and the most clips.
package com.taobao.taopai.clip;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;

public class TPClipManager {
    public interface Listener {
        void onClipCreate(TPClipManager clipManager, TPVideoBean clip);

        void onClipDelete(TPClipManager clipManager, TPVideoBean clip);
    }

    private final List<TPVideoBean> clips = new ArrayList<>();
    private final List<Listener> listeners = new ArrayList<>();
    private int maxClipCount = Integer.MAX_VALUE;
    private int maxDurationMillis = 60000;
    private int minClipRecordTime = 1000;
    private TPVideoBean recording;
    private long recordStartMillis;

    public void setMaxClipCount(int count) {
        maxClipCount = count;
    }

    public void setMaxDuration(int millis) {
        maxDurationMillis = millis;
    }

    public void setMinClipRecordTime(int millis) {
        minClipRecordTime = millis;
    }

    public int getMinClipRecordTime() {
        return minClipRecordTime;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    /** A clip starts recording into the file; its length grows with the clock until it is paused. */
    public TPVideoBean onRecordStarted(String videoFile) {
        recording = new TPVideoBean(videoFile, 0);
        recordStartMillis = SystemClock.uptimeMillis();
        clips.add(recording);
        for (Listener l : new ArrayList<>(listeners)) {
            l.onClipCreate(this, recording);
        }
        return recording;
    }

    private void refresh() {
        if (recording != null) {
            recording.durationMillis = Math.max(0, SystemClock.uptimeMillis() - recordStartMillis);
        }
    }

    public void onRecordPaused() {
        refresh();
        recording = null;
    }

    public boolean isLastClipMinTime() {
        refresh();
        TPVideoBean last = clips.isEmpty() ? null : clips.get(clips.size() - 1);
        return last != null && last.durationMillis < minClipRecordTime;
    }

    public int getDuration() {
        refresh();
        long total = 0;
        for (TPVideoBean clip : clips) {
            total += clip.durationMillis;
        }
        return (int) total;
    }

    public boolean isMaxDurationReached() {
        return getDuration() >= maxDurationMillis;
    }

    /** Less than the shortest clip is left before the maximum. */
    public boolean isReachJumpTime() {
        int left = maxDurationMillis - getDuration();
        return left > 0 && left < minClipRecordTime;
    }

    public boolean isMaxClipNumsReached() {
        return clips.size() >= maxClipCount;
    }

    public int getClipCount() {
        return clips.size();
    }

    public boolean isEmpty() {
        return clips.isEmpty();
    }

    public List<TPVideoBean> getClipList() {
        return clips;
    }

    public List<TPVideoBean> getCloneClipList() {
        List<TPVideoBean> copy = new ArrayList<>();
        for (TPVideoBean clip : clips) {
            copy.add(clip.clone());
        }
        return copy;
    }

    public void removeLastClip() {
        if (!clips.isEmpty()) {
            TPVideoBean removed = clips.remove(clips.size() - 1);
            if (removed == recording) {
                recording = null;
            }
            for (Listener l : new ArrayList<>(listeners)) {
                l.onClipDelete(this, removed);
            }
        }
    }
}
