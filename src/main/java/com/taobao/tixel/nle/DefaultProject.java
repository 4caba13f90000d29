/*
 * Holds an editing project: a document, a root track group, a project directory with a "cache"
 * subdirectory, and encoding settings. getSnapshotVideoTrack walks every VideoTrack under the
 * document root and turns each into a MediaSegment. It sorts the segments by inPoint and starts a
 * new join job, built with SnapshotVideoTrackFunction, only when the list differs from the
 * previous call. createSnapshotVideoJob names its output by an MD5 of the segments, so a matching
 * file already in the cache directory is reused instead of joined again. The transient snapshot
 * fields carry that memo between calls and are left out of serialization.
 */
package com.taobao.tixel.nle;

import android.content.Intent;
import android.os.Bundle;

import com.pnf.dex2jar2;
import com.taobao.taopai.business.project.Project;
import com.taobao.taopai.media.MediaSegment;
import com.taobao.taopai.media.task.MediaTasks;
import com.taobao.tixel.dom.nle.impl.DefaultTixelDocument;
import com.taobao.tixel.dom.nle.impl.DefaultTrackGroup;
import com.taobao.tixel.dom.nle.impl.DefaultVideoTrack;
import com.taobao.tixel.dom.v1.TixelDocument;
import com.taobao.tixel.dom.v1.TrackGroup;
import com.taobao.tixel.dom.v1.VideoTrack;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

import unnamed.ExportFunction;
import unnamed.Node;
import unnamed.NodeIterators;
import unnamed.Promise;
import unnamed.PromiseSource;
import unnamed.SnapshotVideoTrackFunction;

public class DefaultProject implements Project {
    static final String PROJECT_CACHE_DIR = "cache";
    static final String SNAPSHOT_VIDEO_PREFIX = "snapshot-video-";
    static final String VIDEO_SUFFIX = ".mp4";

    /**
     * Never null: the constructor puts a new DefaultTixelDocument in place of a null argument.
     */
    private final DefaultTixelDocument doc;
    private int audioSampleRate;
    private int videoEncodeQuality;
    private File dir;
    /**
     * Derived from dir in setProjectDir as dir/cache, and null whenever dir is null.
     */
    private File cacheDir;

    /**
     * setRootTrack casts its argument, so any TrackGroup that is not a DefaultTrackGroup throws
     * ClassCastException.
     */
    private DefaultTrackGroup rootTrack;

    /**
     * The last segments, track and job are kept together. snapshotSegments starts null, so the
     * first getSnapshotVideoTrack call always builds a job.
     */
    private transient Promise<VideoTrack> snapshotVideoJob;

    private transient VideoTrack snapshotVideoTrack;

    private transient MediaSegment[] snapshotSegments;

    public DefaultProject(DefaultTixelDocument doc) {
        this.doc = doc != null ? doc : new DefaultTixelDocument(null);
    }

    @Override
    public TrackGroup getRootTrack() {
        return rootTrack;
    }

    @Override
    public void setRootTrack(TrackGroup rootTrack) {
        this.rootTrack = (DefaultTrackGroup) rootTrack;
    }

    @Override
    public void setProjectDir(File dir) {
        dex2jar2.mark(dex2jar2.isMarked() ? 1 : 0);
        this.dir = dir;

        cacheDir = dir != null ? new File(dir, PROJECT_CACHE_DIR) : null;
    }

    @Override
    public File getProjectDir() {
        return this.dir;
    }

    @Override
    public boolean hasProjectDir() {
        dex2jar2.mark(dex2jar2.isMarked() ? 1 : 0);
        // Creates the directory as a side effect. mkdirs returns false when the directory already
        // exists, so isDirectory covers that case.
        return this.dir != null && (this.dir.mkdirs() || this.dir.isDirectory());
    }

    @Override
    public File getProjectCacheDir() {
        return this.cacheDir;
    }

    @Override
    public TixelDocument getDocument() {
        return this.doc;
    }

    @Override
    public String getProjectName() {
        dex2jar2.mark(dex2jar2.isMarked() ? 1 : 0);
        // The name is the decimal text of hashCode(), so it is only as distinct as hashCode is.
        return "" + hashCode();
    }

    @Override
    public int getWidth() {
        dex2jar2.mark(dex2jar2.isMarked() ? 1 : 0);
        TixelDocument doc = this.getDocument();
        return doc.getWidth();
    }

    @Override
    public int getHeight() {
        dex2jar2.mark(dex2jar2.isMarked() ? 1 : 0);
        TixelDocument doc = this.getDocument();
        return doc.getHeight();
    }

    @Override
    public boolean setUpWorkspace() {
        // Needs a non-null dir, or it throws NullPointerException. It still returns true when the
        // directory already existed.
        this.dir.mkdirs();
        return this.dir.isDirectory();
    }

    @Override
    public void setVideoEncodeQuality(int videoEncodeQuality) {
        this.videoEncodeQuality = videoEncodeQuality;
    }

    @Override
    public int getVideoEncodeQuality() {
        return this.videoEncodeQuality;
    }

    @Override
    public int getAudioSampleRate() {
        // Fixed at 44100 whatever is stored in the audioSampleRate field.
        return 44100;
    }

    public void fillSessionData(Bundle bundle) {
        dex2jar2.mark(dex2jar2.isMarked() ? 1 : 0);
        // The Bundle and Intent forms use the same two keys, so readers can use either carrier.
        // rootTrack may be null here.
        bundle.putSerializable("taopai_document", doc);
        bundle.putSerializable("taopai_root_track", rootTrack);
    }

    public void fillSessionData(Intent intent) {
        dex2jar2.mark(dex2jar2.isMarked() ? 1 : 0);
        intent
            .putExtra("taopai_document", doc)
            .putExtra("taopai_root_track", rootTrack);
    }

    /**
     * The returned job resolves to a single track that plays all video tracks joined in inPoint
     * order. Repeated calls with unchanged segments return the same Promise instance.
     */
    public Promise<VideoTrack> getSnapshotVideoTrack() {
        dex2jar2.mark(dex2jar2.isMarked() ? 1 : 0);
        TixelDocument doc = getDocument();
        TrackGroup root = doc.getDocumentElement();

        ArrayList<MediaSegment> videoSegmentList = new ArrayList<>();
        TrackGroup singleTrack = null;
        Iterator<Node> iterator = NodeIterators.iterator(root);
        while (iterator.hasNext()) {
            Node node = iterator.next();
            if (node instanceof VideoTrack) {
                VideoTrack track = (VideoTrack) node;
                MediaSegment segment = toMediaSegment(track);
                videoSegmentList.add(segment);

                Node parent = track.getParentNode();
                // singleTrack ends up as the parent of the last VideoTrack visited, so volume and
                // mute come from that one group.
                if (parent instanceof TrackGroup) singleTrack = (TrackGroup) parent;
            }
        }
        MediaSegment[] videoSegments = videoSegmentList.toArray(new MediaSegment[]{});
        // Sorts ascending by inPoint; ties keep iteration order because object sorting with
        // Arrays.sort is stable. For example, inPoints 3000000, 1000000 and 1000000 become
        // 1000000, 1000000, 3000000.
        Arrays.sort(videoSegments, (x, y) -> x.inPoint > y.inPoint ? 1 : x.inPoint < y.inPoint ? -1 : 0);

        // With no TrackGroup parent, the track defaults to volume 1 and unmuted.
        float volume = singleTrack != null ? singleTrack.getVolume() : 1;
        boolean mute = singleTrack != null ? singleTrack.isMute() : false;

        // unchanged segments reuse the previous join job
        if (Arrays.equals(this.snapshotSegments, videoSegments)) {
            // Mute and volume are not part of the comparison, so they are pushed onto the cached
            // track instead of starting a new join. An empty segment list equals the previous
            // empty list and is reused too.
            this.snapshotVideoTrack.setMute(mute);
            this.snapshotVideoTrack.setVolume(volume);
        } else {
            VideoTrack videoTrack = new DefaultVideoTrack();
            videoTrack.setMute(mute);
            videoTrack.setVolume(volume);
            this.snapshotVideoTrack = videoTrack;
            // The flatMap function receives this project and the new track, which the job later
            // resolves with.
            this.snapshotVideoJob = Promise.of(videoSegments)
                    .flatMap(new SnapshotVideoTrackFunction(this, videoTrack))
                    .cache();
            this.snapshotSegments = videoSegments;
        }

        return this.snapshotVideoJob;
    }

    public final PromiseSource createSnapshotVideoJob(VideoTrack knownVideoTrack,
                                     MediaSegment[] mergedSegments) throws Exception {
        dex2jar2.mark(dex2jar2.isMarked() ? 1 : 0);

        // The same sorted segments always produce the same hash and therefore the same file name.
        // This is how a join from an earlier session is found again.
        String videoFileMD5 = getProjectMD5(mergedSegments);

        final String snapshotVideoPath = getSnapshotVideoPath(videoFileMD5);
        File videoTargetFile = new File(snapshotVideoPath);

        // Cache hit: the track points at the existing file and resolves at once, with no join.
        if (videoTargetFile.exists()) {
            knownVideoTrack.setPath(snapshotVideoPath);
            return Promise.of(knownVideoTrack);
        }

        // The join writes under a separate "_temp" name, so the exists() check above matches only
        // the final file. ExportFunction receives the final file, the track and the final path.
        final String tempVideoPath = getSnapshotVideoPath(videoFileMD5 + "_temp");

        return MediaTasks
                .newJoinTask(tempVideoPath)
                .append(mergedSegments)
                .toSingle()
                .map(new ExportFunction(videoTargetFile, knownVideoTrack, snapshotVideoPath));
    }

    private String getSnapshotVideoPath(int id) {
        dex2jar2.mark(dex2jar2.isMarked() ? 1 : 0);
        File dir = getProjectCacheDir();
        return new File(dir, "snapshot-video-" + id + ".mp4").getAbsolutePath();
    }

    /**
     * For example, hash "ab12…" gives cacheDir/snapshot-video-ab12….mp4. With a null cacheDir,
     * java.io.File treats the name as a path relative to the working directory.
     */
    private String getSnapshotVideoPath(String md5) {
        dex2jar2.mark(dex2jar2.isMarked() ? 1 : 0);
        File dir = getProjectCacheDir();
        return new File(dir, "snapshot-video-" + md5 + VIDEO_SUFFIX).getAbsolutePath();
    }

    /**
     * Each segment appends path, startTime, inPoint and outPoint with no separators. Path "/a.mp4"
     * with 0, 1000000 and 2000000 adds "/a.mp4010000002000000". Order matters, which is why the
     * segments are sorted first.
     */
    private String getProjectMD5(MediaSegment[] segments) {
        dex2jar2.mark(dex2jar2.isMarked() ? 1 : 0);
        StringBuilder stringBuilder = new StringBuilder();
        for (MediaSegment segment : segments) {
            stringBuilder.append(segment.path)
                    .append(segment.startTime)
                    .append(segment.inPoint)
                    .append(segment.outPoint);
        }
        return computeMD5(stringBuilder.toString());
    }

    private String computeMD5(String input) {
        dex2jar2.mark(dex2jar2.isMarked() ? 1 : 0);
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // getBytes() uses the platform default charset, so non-ASCII paths hash according to
            // it.
            byte[] messageDigest = digest.digest(input.getBytes());
            return bytesToHexString(messageDigest);
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this checked exception is rethrown
            // unchecked.
            throw new IllegalStateException(e);
        }
    }

    private String bytesToHexString(byte[] bytes) {
        dex2jar2.mark(dex2jar2.isMarked() ? 1 : 0);
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // %02x formats a negative byte as its unsigned value, so -1 becomes "ff". The 16
            // digest bytes give 32 hex characters.
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    /**
     * Times are scaled by 1,000,000 and truncated. The segment's startTime is the offset inPoint
     * minus the track's startTime. For example, inPoint 2.5, outPoint 4 and startTime 1 give
     * 2500000, 4000000 and 1500000.
     */
    private static MediaSegment toMediaSegment(VideoTrack track) {
        float startTime = track.getStartTime();
        float inPoint = track.getInPoint();
        float outPoint = track.getOutPoint();

        MediaSegment segment = new MediaSegment();
        segment.inPoint = (long) (inPoint * 1000_000f);
        segment.outPoint = (long) (outPoint * 1000_000f);
        segment.startTime = (long) ((inPoint - startTime) * 1000_000f);
        segment.path = track.getPath();
        return segment;
    }

    /**
     * Moves the file at join to targetFile and points the track at path. The caller supplies path
     * separately, so it must name the same file as targetFile.
     */
    public static final VideoTrack renameSnapshotFile(File targetFile, VideoTrack videoTrack, String path, String join) throws Exception {

        File sourceFile = new File(join);
        sourceFile.renameTo(targetFile);

        videoTrack.setPath(path);
        return videoTrack;
    }
}
