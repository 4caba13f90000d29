// Stand-in for the media SDK's join task: it collects the segments to put one after another into its output
// file (in microseconds, each starting where the one before ends).
package com.taobao.taopai.media.task;

import com.taobao.taopai.media.MediaSegment;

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

    public MediaSegment[] getSegments() {
        return segments.toArray(new MediaSegment[0]);
    }
}
