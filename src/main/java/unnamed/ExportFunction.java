/*
 * Function object that captures a file, a video track and a name, then forwards them with its
 * String input to DefaultProject.renameSnapshotFile and returns that result.
 */
package unnamed;

import com.taobao.tixel.dom.v1.VideoTrack;

import java.io.File;

public final class ExportFunction implements ThrowingFunction {
    private final File file;
    private final VideoTrack track;
    private final String name;

    public ExportFunction(File file, VideoTrack track, String name) {
        this.file = file;
        this.track = track;
        this.name = name;
    }

    @Override
    public final Object apply(Object o) throws Exception {
        // The input must be a String; any other type throws ClassCastException.
        return com.taobao.tixel.nle.DefaultProject.renameSnapshotFile(file, track, name, (String) o);
    }
}
