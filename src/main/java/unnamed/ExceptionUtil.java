package unnamed;

import android.util.Log;

/** Reports an exception that the ding expression functions catch and go on from. */
public final class ExceptionUtil {
    private ExceptionUtil() {
    }

    public static void handle(Throwable e) {
        Log.w("DingExpression", "expression failed", e);
    }
}
