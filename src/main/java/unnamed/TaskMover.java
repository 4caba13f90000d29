package unnamed;

import android.app.Activity;

/** Moves a mini app's screen task out of the way: to the back when it is a task of its own, else the screen closes. */
public final class TaskMover {
    private TaskMover() {
    }

    public static void moveToBack(Activity activity) {
        if (activity == null) {
            return;
        }
        if (!activity.isTaskRoot() || !activity.moveTaskToBack(true)) {
            activity.finish();
        }
    }
}
