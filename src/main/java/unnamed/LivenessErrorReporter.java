package unnamed;

import android.util.Log;

/** The face liveness screens' report of unexpected errors: written to Android's log with the stack. */
public final class LivenessErrorReporter {
    private static final LivenessErrorReporter INSTANCE = new LivenessErrorReporter();

    private LivenessErrorReporter() {
    }

    public static LivenessErrorReporter getInstance() {
        return INSTANCE;
    }

    public void report(Throwable error) {
        Log.e("Liveness", "unexpected error", error);
    }
}
