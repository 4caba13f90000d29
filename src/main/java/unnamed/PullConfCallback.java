package unnamed;

/** The back end's answer to a pull: the pull no longer waits, and a failure is logged. */
public final class PullConfCallback extends LoadListener<Void> {
    private final PullConfManager manager;

    public PullConfCallback(PullConfManager manager) {
        this.manager = manager;
        manager.pulling = true;
    }

    @Override
    public void onLoadSuccess(Void result) {
        manager.pulling = false;
    }

    @Override
    public void onException(String code, String reason, Throwable cause) {
        manager.pulling = false;
        Logger4.log("tele_conf", PullConfManager.TAG, "pull conf failed " + code + " " + reason);
    }
}
