package unnamed;

import com.alibaba.wukong.Callback;

/**
 * Holds the large-live player screen while it is open; the module's large-live calls go to it and
 * do nothing while none is set.
 */
public final class LargeLiveManager {
    /** The large-live player screen's controls. */
    public interface LargeLivePlayer {
        void play(String liveUrl, int playerType, int width, int height, int isLandscape, int supportRate, int visitAuth,
                String poster, int playerContentMode, Callback<Void> callback);

        void start();

        void stop();

        void seekTo(int position);

        int getPosition();

        void pause();

        void resume();

        void reset();

        void release();
    }

    private static final LargeLiveManager INSTANCE = new LargeLiveManager();

    public LargeLivePlayer liveActivity;

    private LargeLiveManager() {
    }

    public static LargeLiveManager getInstance() {
        return INSTANCE;
    }
}
