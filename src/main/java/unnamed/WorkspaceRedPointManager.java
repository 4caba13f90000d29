package unnamed;

/** Keeps the workspace's last red-point answer, so entries can read it without asking again. */
public final class WorkspaceRedPointManager {
    private static final WorkspaceRedPointManager INSTANCE = new WorkspaceRedPointManager();

    private volatile SpaceNoticeResult lastResult;

    private WorkspaceRedPointManager() {
    }

    public static WorkspaceRedPointManager getInstance() {
        return INSTANCE;
    }

    public SpaceNoticeResult getLastResult() {
        return lastResult;
    }

    void update(SpaceNoticeResult result) {
        lastResult = result;
    }
}
