package unnamed;

import android.util.Log;

/** Trace log of the task module: joins the pieces of a message and writes them to the Android log. */
public final class TaskLogger {
    private TaskLogger() {
    }

    public static void log(String... parts) {
        StringBuilder sb = new StringBuilder();
        if (parts != null) {
            for (String part : parts) {
                sb.append(part);
            }
        }
        Log.d("Task", sb.toString());
    }
}
