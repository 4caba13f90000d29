package unnamed;

import android.content.res.Resources;
import android.media.MediaMetadataRetriever;

import java.io.File;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Sizes and limits of the media that chats send: the shown size of a large emotion, the limits a
 * video must keep to be sent (its file size, or with checkDuration its length).
 */
public final class ImageSizeProvider {
    /** Largest video file that may be sent: 200 MB. */
    static final long MAX_VIDEO_BYTES = 200L * 1024 * 1024;
    /** Longest video that may be sent: 5 minutes. */
    static final long MAX_VIDEO_MILLIS = 5L * 60 * 1000;
    /** Shown side of a large emotion, in dp. */
    private static final int EMOTION_DP = 120;
    private static final AtomicLong LOADS = new AtomicLong();

    private ImageSizeProvider() {
    }

    public static int getWidth() {
        return (int) (EMOTION_DP * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int getHeight() {
        return getWidth();
    }

    /** A new number for each emotion load, to tell a view's current load from earlier ones. */
    public static long getTag() {
        return LOADS.incrementAndGet();
    }

    /** Whether the local video is too big, or with checkDuration too long, to send. */
    public static boolean exceedsLimit(String path, boolean checkDuration) {
        if (path == null || !new File(path).isFile()) {
            return false;
        }
        if (!checkDuration) {
            return new File(path).length() > MAX_VIDEO_BYTES;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration != null && Long.parseLong(duration) > MAX_VIDEO_MILLIS;
        } catch (RuntimeException e) {
            return false;
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                // released already
            }
        }
    }

    /** Whether the length limit applies to the video: every local video file, for any sender. */
    public static boolean exceedsLimitFor(String path, Object sender) {
        return path != null && new File(path).isFile();
    }
}
