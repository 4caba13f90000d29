// Stand-in for the media SDK's join task: it collects the segments to put one after another into its output
// file (in microseconds, each starting where the one before ends).
package com.taobao.taopai.media.task;

import com.taobao.taopai.media.MediaSegment;

import unnamed.Promise;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class SequenceBuilder {
    private final String outputPath;
    private final List<MediaSegment> segments = new ArrayList<MediaSegment>();
    private long endTime;

    public SequenceBuilder(String outputPath) {
        this.outputPath = outputPath;
    }

    public String getOutputPath() {
        return outputPath;
    }

    public SequenceBuilder append(String path, long durationUs) {
        MediaSegment s = new MediaSegment();
        s.path = path;
        s.startTime = endTime;
        s.inPoint = 0;
        s.outPoint = durationUs;
        segments.add(s);
        endTime += durationUs;
        return this;
    }

    /**
     * The join as one task: when it is waited for, the segments' files are put one after another into the
     * output file (their bytes only; no media muxer is rebuilt), and the promise gives its path, or the error.
     */
    public Promise<String> toSingle() {
        final List<MediaSegment> parts = new ArrayList<MediaSegment>(segments);
        return Promise.fromCallable(() -> {
            try (FileOutputStream o = new FileOutputStream(new File(outputPath))) {
                byte[] buf = new byte[8192];
                for (MediaSegment s : parts) {
                    try (FileInputStream in = new FileInputStream(s.path)) {
                        for (int n; (n = in.read(buf)) > 0; ) {
                            o.write(buf, 0, n);
                        }
                    }
                }
            }
            return outputPath;
        });
    }

    /** Segments as they are, each keeping its own times. */
    public SequenceBuilder append(MediaSegment[] parts) {
        for (MediaSegment s : parts) {
            segments.add(s);
            endTime = Math.max(endTime, s.startTime + (s.outPoint - s.inPoint));
        }
        return this;
    }

    public MediaSegment[] getSegments() {
        return segments.toArray(new MediaSegment[0]);
    }
}
