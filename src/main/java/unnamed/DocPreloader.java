package unnamed;

import android.content.Context;
import android.webkit.WebView;

/**
 * Warms up the document pages: the web view engine is started once on the main thread, so the
 * first document opens without that cost.
 */
public final class DocPreloader {
    private static volatile boolean preloaded;

    private DocPreloader() {
    }

    public static boolean isPreloaded() {
        return preloaded;
    }

    public static void preload() {
        if (preloaded) {
            return;
        }
        preloaded = true;
        MainThreadPoster.post(new Runnable() {
            @Override
            public void run() {
                Context context = AppContextHolder.getInstance().getContext();
                new WebView(context).destroy();
            }
        });
    }
}
