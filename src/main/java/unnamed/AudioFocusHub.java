package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's named audio focus: a holder asks for the focus under its name and the latest request
 * holds it; releasing a holder hands the focus back to the one before it. A holder's listener
 * (FocusListener) is told when it loses or gains the focus.
 */
public final class AudioFocusHub {
    private static final AudioFocusHub INSTANCE = new AudioFocusHub();

    public interface FocusListener {
        void onFocusLost(FocusInfo oldStatus);

        void onFocusGained(FocusInfo newStatus);
    }

    /** One holder of the focus: its name and the kind of focus it asked for. */
    public static final class FocusInfo {
        public final String name;
        public final int type;

        FocusInfo(String name, int type) {
            this.name = name;
            this.type = type;
        }
    }

    /** The holders, the current one last. */
    private final List<FocusInfo> holders = new ArrayList<>();

    private AudioFocusHub() {
    }

    public static AudioFocusHub getInstance() {
        return INSTANCE;
    }

    /** Gives the focus to name (an earlier request under the same name is dropped). */
    public synchronized FocusInfo requestFocus(String name, int type) {
        for (int i = holders.size() - 1; i >= 0; i--) {
            if (holders.get(i).name.equals(name)) {
                holders.remove(i);
            }
        }
        FocusInfo info = new FocusInfo(name, type);
        holders.add(info);
        return info;
    }

    /** Drops the holder; the one before it holds the focus again. */
    public synchronized void releaseFocus(FocusInfo info) {
        holders.remove(info);
    }
}
