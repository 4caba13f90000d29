package unnamed;

import android.util.Log;

/**
 * One traced piece of work: its lines go to Android's log under the span's tag and module, and
 * Tracer.endSpan() logs how long it took.
 */
public final class TraceSpan {
    final String tag;
    final String module;
    final long startMillis;

    TraceSpan(String tag, String module) {
        this.tag = tag;
        this.module = module;
        this.startMillis = System.currentTimeMillis();
    }

    public void log(String... messages) {
        Log.i(tag, line(messages));
    }

    public void info(String... messages) {
        Log.i(tag, line(messages));
    }

    public void addEvent(String... messages) {
        Log.d(tag, line(messages));
    }

    public void error(String... messages) {
        Log.e(tag, line(messages));
    }

    void end() {
        Log.i(tag, "[" + module + "] end, " + (System.currentTimeMillis() - startMillis) + " ms");
    }

    private String line(String... messages) {
        return "[" + module + "] " + AppStringUtils.concat((Object[]) messages);
    }
}
