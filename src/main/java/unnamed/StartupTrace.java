package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Points of the app's start (name and stage) with their times; flushed to the log. */
public final class StartupTrace {
    private static final List<String> points = new ArrayList<>();

    private StartupTrace() {
    }

    public static synchronized void trace(String name, String stage) {
        points.add(name + ":" + stage + "@" + System.currentTimeMillis());
    }

    public static synchronized void flush() {
        if (!points.isEmpty()) {
            Logger4.log("general", "StartupTrace", points.toString());
            points.clear();
        }
    }
}
