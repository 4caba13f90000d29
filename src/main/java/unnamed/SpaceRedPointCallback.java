package unnamed;

/** The answer of the workspace red-point query: kept by the manager, then handed to the caller. */
public final class SpaceRedPointCallback extends CallbackAdapter<SpaceNoticeResult, SpaceNoticeResult> {
    private final WorkspaceRedPointManager manager;

    public SpaceRedPointCallback(WorkspaceRedPointManager manager, AsyncCallback<SpaceNoticeResult> callback) {
        super(callback);
        this.manager = manager;
    }

    @Override
    public SpaceNoticeResult convert(SpaceNoticeResult result) {
        manager.update(result);
        return result;
    }
}
