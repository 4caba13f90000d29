package unnamed;

/** Work that runs once the home screen was created: it marks the launch as done. */
public final class HomeLaunchTasks {
    private static volatile boolean done;

    private HomeLaunchTasks() {
    }

    public static boolean isDone() {
        return done;
    }

    public static void run() {
        if (!done) {
            done = true;
            StartupTracker.getInstance().setStage(2);
        }
    }
}
