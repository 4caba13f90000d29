package ali.mmpc.pwp;

/** How serious a log line of the projection client is. */
public enum LogLevel {
    LOG_LEVEL_DEBUG,
    LOG_LEVEL_INFO,
    LOG_LEVEL_WARNING,
    LOG_LEVEL_ERROR
}
