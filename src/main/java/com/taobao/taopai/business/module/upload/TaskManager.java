/*
 * Records the last progress reported for each video and passes every update straight to the
 * registered listeners, in the order they were added.
 */
package com.taobao.taopai.business.module.upload;

import com.taobao.taopai.business.share.model.ShareVideoInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/** The publish tasks' progress: the latest value of each video, told to the listeners. */
public class TaskManager {
    public interface ProgressListener {
        void onProgress(ShareVideoInfo video, int progress);
    }

    /**
     * Weak keys: an entry goes away once its video is no longer referenced elsewhere, after which
     * getProgress reports 0.
     */
    private final Map<ShareVideoInfo, Integer> progress = new WeakHashMap<>();
    private final List<ProgressListener> listeners = new ArrayList<>();

    public void addProgressListener(ProgressListener listener) {
        listeners.add(listener);
    }

    public void updateProgress(ShareVideoInfo video, int value) {
        progress.put(video, value);
        // Iterates a copy, so a listener may add listeners while it is being called.
        for (ProgressListener l : new ArrayList<>(listeners)) {
            l.onProgress(video, value);
        }
    }

    public int getProgress(ShareVideoInfo video) {
        Integer v = progress.get(video);
        return v != null ? v : 0;
    }
}
