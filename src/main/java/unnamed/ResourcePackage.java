package unnamed;

/**
 * A mini app's package of resources, kept for the app's resource context. A package is set up once
 * before it is read; a subclass says whether readers must wait for that and whether a newer version
 * may replace what is installed.
 */
public class ResourcePackage {
    protected final String appId;
    protected final ResourceContext resourceContext;
    private boolean setUp;

    public ResourcePackage(String appId, ResourceContext resourceContext) {
        this.appId = appId;
        this.resourceContext = resourceContext;
    }

    /** Whether a read of one resource waits for the setup. */
    protected boolean needWaitSetupWhenGet() {
        return false;
    }

    /** Whether the app's start waits for the setup. */
    public boolean needWaitForSetup() {
        return false;
    }

    public synchronized void setup(boolean needLock) {
        setUp = true;
        notifyAll();
    }

    /** Whether the package of that version may replace the installed one while the app runs. */
    protected boolean canHotUpdate(String hotVersion) {
        return true;
    }
}
