package unnamed;

import android.util.Log;

/** Error log of the encrypted media steps. */
public final class CryptoLogger {
    private CryptoLogger() {
    }

    public static void error(String tag, Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            sb.append(part);
        }
        Log.e(tag, sb.toString());
    }
}
