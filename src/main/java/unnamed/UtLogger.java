package unnamed;

/** A sink for the user-tracking SDK's own log lines, by level. */
public interface UtLogger {
    boolean isValid();

    int getLogLevel();

    void logd(String tag, String msg);

    void logi(String tag, String msg);

    void logw(String tag, String msg);

    void loge(String tag, String msg);

    void loge(String tag, String msg, Throwable tr);

    void logw(String tag, String msg, Throwable tr);
}
