package unnamed;

/** Pulling a member into the running phone conference: whether a pull waits for its answer. */
public final class PullConfManager {
    public static final String TAG = "PullConfManager";
    private static final PullConfManager INSTANCE = new PullConfManager();

    public boolean pulling;

    private PullConfManager() {
    }

    public static PullConfManager getInstance() {
        return INSTANCE;
    }

    public void stop() {
        pulling = false;
    }
}
