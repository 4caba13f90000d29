package unnamed;

import android.util.Log;

/** The log of the smart-device (alpha) module, written to Android's log. */
public final class AlphaLog {
    private AlphaLog() {
    }

    public static void log(String tag, String message) {
        Log.i("alpha", "[" + tag + "] " + message);
    }
}
