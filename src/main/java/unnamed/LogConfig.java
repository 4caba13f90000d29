package unnamed;

/** How the cloud-space SDK logs: the sink its lines go to. */
public class LogConfig {
    public LogSink logAdapter;
}
