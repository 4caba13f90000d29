/*
 * Function object that asks a DefaultProject to create a snapshot video job for a captured track.
 * It takes the media segments from its input and returns the created job.
 */
package unnamed;

import com.taobao.taopai.media.MediaSegment;
import com.taobao.tixel.dom.v1.VideoTrack;

public final class SnapshotVideoTrackFunction implements ThrowingFunction {
    private final com.taobao.tixel.nle.DefaultProject project;
    private final VideoTrack track;

    public SnapshotVideoTrackFunction(final com.taobao.tixel.nle.DefaultProject project, VideoTrack track) {
        this.project = project;
        this.track = track;
    }

    @Override
    public final Object apply(Object o) throws Exception {
        // The input must be a MediaSegment array; any other type throws ClassCastException.
        return project.createSnapshotVideoJob(track, (MediaSegment[]) o);
    }
}
