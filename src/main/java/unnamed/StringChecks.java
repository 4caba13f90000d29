package unnamed;

import android.content.Context;

import com.alibaba.android.rimet.LauncherApplication;

import java.io.File;

/** Checks on text and files: blank text, a file over the size a chat may send, the app's cache folders. */
public final class StringChecks {
    /** The largest video a chat sends: as it is picked, reduced, and in high definition (bytes). */
    private static final long VIDEO_LIMIT = 100L * 1024 * 1024;
    private static final long VIDEO_LIMIT_REDUCED = 200L * 1024 * 1024;
    private static final long VIDEO_LIMIT_HD = 500L * 1024 * 1024;

    private StringChecks() {
    }

    public static boolean isBlank(String text) {
        return text == null || text.trim().length() == 0;
    }

    /**
     * Whether the file at the path is larger than a video may be: hd null the plain limit, false
     * the reduced video's, true the high-definition one's.
     */
    public static boolean exceedsSizeLimit(String path, Boolean hd) {
        if (path == null) {
            return false;
        }
        long limit = hd == null ? VIDEO_LIMIT : (hd ? VIDEO_LIMIT_HD : VIDEO_LIMIT_REDUCED);
        return new File(path).length() > limit;
    }

    /** The app's cache folder of that name, made when missing. */
    public static File getCacheDir(String name) {
        Context context = LauncherApplication.getInstance();
        File dir = new File(context.getCacheDir(), name);
        dir.mkdirs();
        return dir;
    }

    /** The video file's length and frame size from its metadata; zeros when it can't be read. */
    public static VideoInfo getVideoInfo(String path) {
        VideoInfo info = new VideoInfo();
        android.media.MediaMetadataRetriever retriever = new android.media.MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            info.duration = parse(retriever.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_DURATION));
            info.width = (int) parse(retriever.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            info.height = (int) parse(retriever.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        } catch (RuntimeException e) {
            // not a readable video: zeros
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                // nothing held
            }
        }
        return info;
    }

    private static long parse(String value) {
        try {
            return value == null ? 0L : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
