package unnamed;

import android.app.Application;

/** Whether the home screen has been resumed since the app started (the launch counts as done then). */
public final class HomeResumeTracker {
    private static HomeResumeTracker instance;
    public final Application application;
    public volatile boolean homeResumed;
    public volatile long lastResumeTime;

    private HomeResumeTracker(Application application) {
        this.application = application;
    }

    public static synchronized HomeResumeTracker getInstance(Application application) {
        if (instance == null) {
            instance = new HomeResumeTracker(application);
        }
        return instance;
    }

    public static void refresh() {
        HomeResumeTracker tracker = instance;
        if (tracker != null && tracker.homeResumed) {
            tracker.lastResumeTime = System.currentTimeMillis();
        }
    }
}
