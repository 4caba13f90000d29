package ali.mmpc.pwp;

/** Told by the projection client of its log lines. */
public interface LogCallback {
    void LogPrint(LogLevel level, String tag, String message);

    /** How serious a log line of the projection client is. */
    enum LogLevel {
        LOG_LEVEL_DEBUG,
        LOG_LEVEL_INFO,
        LOG_LEVEL_WARNING,
        LOG_LEVEL_ERROR
    }
}
