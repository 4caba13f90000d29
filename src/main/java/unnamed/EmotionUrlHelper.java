package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import java.util.Locale;

/** What a sticker's address points at: 2 for a GIF picture, 1 for any other. */
public final class EmotionUrlHelper {
    private EmotionUrlHelper() {
    }

    public static int getUrlType(String url) {
        if (TextUtils.isEmpty(url)) {
            return 1;
        }
        String path = Uri.parse(url).getPath();
        return path != null && path.toLowerCase(Locale.ROOT).endsWith(".gif") ? 2 : 1;
    }
}
