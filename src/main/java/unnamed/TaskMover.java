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

    /** Ends the mini app's screen and the task it runs in. */
    public static void finishTask(Activity activity) {
        if (activity != null) {
            activity.finishAndRemoveTask();
        }
    }

    /** Brings the mini app's screen to the front; false when it has ended. */
    public static boolean moveToFront(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        android.content.Intent intent = new android.content.Intent(activity, activity.getClass())
                .addFlags(android.content.Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        activity.startActivity(intent);
        return true;
    }

    /** As moveToFront(activity), started from the context, with the new start parameters. */
    public static boolean moveToFront(Activity activity, android.content.Context from, android.os.Bundle params) {
        if (activity == null || activity.isFinishing() || from == null) {
            return false;
        }
        android.content.Intent intent = new android.content.Intent(from, activity.getClass())
                .addFlags(android.content.Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        if (params != null) {
            intent.putExtras(params);
        }
        if (!(from instanceof Activity)) {
            intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        from.startActivity(intent);
        return true;
    }
}
