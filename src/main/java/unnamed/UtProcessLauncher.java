package unnamed;

import android.content.Context;
import android.content.Intent;

/** Turns on the user-tracking log in the app's processes: an intent per process with the command. */
public final class UtProcessLauncher {
    public static volatile boolean initialized;

    private UtProcessLauncher() {
    }

    public static void init() {
        initialized = true;
    }

    public static Intent buildIntent(Context context, String command, String process) {
        Intent intent = new Intent("com.workapp.action.UT_COMMAND");
        intent.setPackage(context.getPackageName());
        intent.putExtra("cmd", command);
        intent.putExtra("process", process);
        return intent;
    }
}
