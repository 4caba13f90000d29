package unnamed;

import android.content.Context;

import com.alivc.live.conf.AlivcVideoConf;

/** Holds the one video conference engine of the process: made on first use, dropped by destroy. */
public final class VideoConfFactory {
    private static AlivcVideoConf instance;

    private VideoConfFactory() {
    }

    public static synchronized AlivcVideoConf getInstance(Context context) {
        if (instance == null && context != null) {
            instance = new AlivcVideoConf(context);
        }
        return instance;
    }

    /** A new engine that becomes the shared one. */
    public static synchronized AlivcVideoConf create(Context context) {
        instance = new AlivcVideoConf(context);
        return instance;
    }

    public static synchronized void destroy() {
        instance = null;
    }
}
