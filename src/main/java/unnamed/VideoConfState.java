package unnamed;

/** The video conference of the earlier engine: whether one runs here, since when, who hosts it and its mute-all state. */
public final class VideoConfState {
    private static final VideoConfState INSTANCE = new VideoConfState();

    public long hostUid;
    public long confDuration;
    public boolean muteAll;
    /** Whether the conference is kept while its screen is closed (its floating window). */
    public boolean keptAlive;
    private long startTime;
    /** The room of the conference that runs; null when none runs. */
    public com.alibaba.android.teleconf.data.VideoConfRoomInfoObject roomInfo;

    private VideoConfState() {
    }

    public static VideoConfState getInstance() {
        return INSTANCE;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public boolean isConfOngoing() {
        return startTime > 0;
    }

    public boolean isActive() {
        return isConfOngoing();
    }

    public boolean isBusy() {
        return isConfOngoing();
    }

    public boolean isHost() {
        return isConfOngoing() && hostUid == UserAccountManager.getInstance().getCurrentUid();
    }

    public boolean isKeptAlive() {
        return keptAlive;
    }

    public void reset() {
        hostUid = 0;
        confDuration = 0;
        muteAll = false;
        keptAlive = false;
        startTime = 0;
        roomInfo = null;
    }

    public void release() {
        reset();
    }
}
