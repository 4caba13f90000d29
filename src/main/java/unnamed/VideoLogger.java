package unnamed;

import java.util.Locale;

/** The video player's log: a format and its arguments, written to the app's log under "video". */
public final class VideoLogger {
    private VideoLogger() {
    }

    public static void log(String format, Object... args) {
        Logger2.log("video", null, args == null || args.length == 0 ? format : String.format(Locale.US, format, args));
    }
}
