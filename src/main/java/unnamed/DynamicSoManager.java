package unnamed;

/**
 * Loads a native library that the app fetches after install (such as the video tools' ffmpeg): the
 * callback hears the start, then success with the library's name, or the failure. A library the
 * device does not hold can't be loaded.
 */
public final class DynamicSoManager {

    public interface LoadCallback {
        void onStart();

        void onProgress(Object o, int totalProgress);

        void onSuccess(Object bundle);

        void onException(String errorCode, String msg);
    }

    private static final DynamicSoManager INSTANCE = new DynamicSoManager();

    private DynamicSoManager() {
    }

    public static DynamicSoManager getInstance() {
        return INSTANCE;
    }

    public void loadSo(String name, LoadCallback callback) {
        if (callback != null) {
            callback.onStart();
        }
        try {
            nativelibs.StandInLibraries.load(name);
        } catch (UnsatisfiedLinkError | SecurityException e) {
            if (callback != null) {
                callback.onException("so_load_failed", e.getMessage());
            }
            return;
        }
        if (callback != null) {
            callback.onProgress(name, 100);
            callback.onSuccess(name);
        }
    }
}
