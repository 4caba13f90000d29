package unnamed;

import android.app.Activity;
import android.os.Bundle;

/** Opens the error page of a mini app that can't be shown: the extras' "url" in the common web page. */
public final class ErrorPageLauncher {
    private ErrorPageLauncher() {
    }

    public static void open(Activity activity, Bundle extras) {
        H5Navigator.open(activity, extras);
    }

    public static void launch(Activity activity, Bundle extras) {
        open(activity, extras);
    }
}
