package unnamed;

/** Where the mail SDK's REST client writes its trace entries, handed in by the app. */
public interface TraceSink {

    void trace(String from, String method, String path);
}
