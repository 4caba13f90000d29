package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

/** Shows a message in a dialog with one OK button; nothing shows for a finishing activity. */
public final class AlertUtils {
    private AlertUtils() {
    }

    public static void showAlert(Context context, String message) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        new AlertDialog.Builder(context).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
    }
}
