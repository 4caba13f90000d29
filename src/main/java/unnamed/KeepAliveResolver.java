package unnamed;

import android.net.Uri;
import android.text.TextUtils;

/** Whether a mini app opened by a link stays alive when left ("keepAlive"). */
public final class KeepAliveResolver {
    private KeepAliveResolver() {
    }

    /** The link's own "keepAlive"; else an app opened in the main task, or combined with its host, is not kept ("false"); else unset. */
    public static String resolve(Uri uri, boolean mainTask, String combined) {
        String keepAlive = uri.getQueryParameter("keepAlive");
        if (!TextUtils.isEmpty(keepAlive)) {
            return keepAlive;
        }
        return mainTask || "1".equals(combined) ? "false" : null;
    }
}
