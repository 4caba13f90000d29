package unnamed;

/** Whether a call of the live module (an anchor's linked microphone) holds the device now. */
public final class LiveCallCenter {
    private static final LiveCallCenter INSTANCE = new LiveCallCenter();

    private volatile boolean busy;

    private LiveCallCenter() {
    }

    public static LiveCallCenter getInstance() {
        return INSTANCE;
    }

    public void setBusy(boolean busy) {
        this.busy = busy;
    }

    public boolean isBusy() {
        return busy;
    }
}
