package unnamed;

/** The screen projection conference: whether it projects, is in its room, or is busy starting. */
public final class TeleConfHolder {
    private static final TeleConfHolder INSTANCE = new TeleConfHolder();

    public boolean busy;
    public boolean inRoom;
    public boolean projecting;

    private TeleConfHolder() {
    }

    public static TeleConfHolder getInstance() {
        return INSTANCE;
    }
}
