package unnamed;

import java.util.HashSet;
import java.util.Set;

/**
 * Watches the members pulled into a conference (a pull not followed by the member within its time
 * is reported) and gives the video conference's member limit.
 */
public final class TeleConfMonitor {
    /** The video conference's member limit while the server gave none. */
    static final int DEFAULT_VIDEO_MEMBER_COUNT = 16;
    private static final TeleConfMonitor INSTANCE = new TeleConfMonitor();

    private final Set<Long> pendingPulls = new HashSet<>();
    public int videoMemberCount = DEFAULT_VIDEO_MEMBER_COUNT;

    private TeleConfMonitor() {
    }

    public static TeleConfMonitor getInstance() {
        return INSTANCE;
    }

    public int getVideoMemberCount() {
        return videoMemberCount;
    }

    public synchronized void watchPull(long uid) {
        pendingPulls.add(uid);
    }

    /** Ends the watch of a pulled member; @return whether it was still watched. */
    public synchronized boolean endPull(long uid) {
        return pendingPulls.remove(uid);
    }

    public synchronized void stop() {
        pendingPulls.clear();
    }
}
