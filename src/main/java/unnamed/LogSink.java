package unnamed;

/** Where the space SDK writes its log lines: the lowest level it wants, and the write itself. */
public interface LogSink {

    int getLevel();

    void log(int level, String tag, String message, Object... args);
}
