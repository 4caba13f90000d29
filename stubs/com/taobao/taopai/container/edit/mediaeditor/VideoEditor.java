// Stand-in for the recorder's clip list: the recorded clip files, newest last.
package com.taobao.taopai.container.edit.mediaeditor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VideoEditor {
    private final List<File> clips = new ArrayList<File>();

    public void addRecordClip(File clip) {
        clips.add(clip);
    }

    public List<File> getRecordClips() {
        return new ArrayList<File>(clips);
    }

    /** Drops the newest clip and deletes its file. */
    public void deleteLastRecordClip() {
        if (!clips.isEmpty()) {
            File last = clips.remove(clips.size() - 1);
            last.delete();
        }
    }
}
