package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Tells which streams carry speech now (by their audio level), for the speaking-member list. */
public final class ActiveStreamDetector {
    /** A stream is active while its audio level is at least this (0..100). */
    public static final int ACTIVE_LEVEL = 10;

    public interface ActiveStreamListener {
        void onActiveStreamsChanged(List<String> activeStreams);
    }

    public ActiveStreamListener activeStreamListener;
    private List<String> activeStreams = new ArrayList<>();

    /** Takes the audio levels of the room's streams (ids and levels at the same index). */
    public void onAudioLevels(List<String> streamIds, List<Integer> levels) {
        List<String> active = new ArrayList<>();
        for (int i = 0; streamIds != null && levels != null && i < streamIds.size() && i < levels.size(); i++) {
            Integer level = levels.get(i);
            if (level != null && level >= ACTIVE_LEVEL) {
                active.add(streamIds.get(i));
            }
        }
        if (!active.equals(activeStreams)) {
            activeStreams = active;
            ActiveStreamListener listener = activeStreamListener;
            if (listener != null) {
                listener.onActiveStreamsChanged(active);
            }
        }
    }
}
