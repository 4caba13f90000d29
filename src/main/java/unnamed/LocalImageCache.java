package unnamed;

import android.content.Context;

import com.alibaba.android.rimet.LauncherApplication;

import java.io.File;
import java.util.Locale;

/**
 * Pictures that need no download: the built-in static emotions, each a drawable of the app named
 * after its tag ("[Smile]" is the drawable "emotion_smile"), and media files already kept in the
 * app's image cache folder under the media id's digest.
 */
public final class LocalImageCache {
    private LocalImageCache() {
    }

    /** A built-in static emotion: its tag text, its name without brackets, and its drawable. */
    public static class StaticEmotionIdentifier {
        public final String text;
        public final String name;
        public final int resId;

        public StaticEmotionIdentifier(String text, String name, int resId) {
            this.text = text;
            this.name = name;
            this.resId = resId;
        }
    }

    /** The built-in emotion of the tag, null when the app has none of that name. */
    public static StaticEmotionIdentifier getIdentifier(String tag) {
        Context context = LauncherApplication.getInstance();
        if (tag == null || context == null) {
            return null;
        }
        String name = tag.trim();
        if (name.startsWith("[")) {
            name = name.substring(1);
        }
        if (name.endsWith("]")) {
            name = name.substring(0, name.length() - 1);
        }
        if (name.length() == 0) {
            return null;
        }
        String resName = "emotion_" + name.toLowerCase(Locale.US).replaceAll("[^a-z0-9_]", "_");
        int resId = context.getResources().getIdentifier(resName, "drawable", context.getPackageName());
        return resId > 0 ? new StaticEmotionIdentifier("[" + name + "]", name, resId) : null;
    }

    /** The cached file of the media id, null when it is not kept on this device. */
    public static String getPath(String mediaId) {
        Context context = LauncherApplication.getInstance();
        if (mediaId == null || context == null) {
            return null;
        }
        File file = new File(new File(context.getCacheDir(), "images"), HashUtils.hash(mediaId));
        return file.isFile() ? file.getAbsolutePath() : null;
    }
}
