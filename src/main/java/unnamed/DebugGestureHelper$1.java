/*
 * Listens for gestures but acts only on a double tap. When the running mode is debug or gray, it
 * opens the system's details screen for this app's package.
 */
package unnamed;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.alibaba.doraemon.Doraemon;

/** A double tap on the header in a debug or test build opens the app's system settings. */
public final class DebugGestureHelper$1 extends GestureDetector.SimpleOnGestureListener {
    final DebugGestureHelper helper;
    final Application application;

    public DebugGestureHelper$1(DebugGestureHelper helper, Application application) {
        this.helper = helper;
        this.application = application;
    }

    @Override
    public final boolean onDoubleTap(MotionEvent e) {
        // In any other mode the method returns false, so the double tap is left unhandled.
        if (Doraemon.getRunningMode() == Doraemon.MODE_DEBUG || Doraemon.getRunningMode() == Doraemon.MODE_GRAY) {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:" + this.application.getPackageName()));
            // The activity is started from the application context, not from an activity, so it
            // needs a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // If no screen answers the intent, the RuntimeException is logged and the tap still
            // counts as handled.
            try {
                this.application.startActivity(intent);
            } catch (RuntimeException ex) {
                Logger4.log("general", "DebugGesture", ex.getMessage());
            }
            return true;
        }
        return false;
    }
}
