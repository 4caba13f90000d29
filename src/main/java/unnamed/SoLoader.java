package unnamed;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Loads the app's native libraries by name and remembers which ones loaded. The libraries that the
 * app would download on demand (their download info comes from the server) are only loaded when
 * they are already on this machine.
 */
public final class SoLoader {
    /** The progress of one load. */
    public interface SoLoaderCallback {
        void onStart();

        void onProgress(Object data, int progress);

        void onSuccess(Object data);

        void onException(String code, String reason);
    }

    private static final SoLoader INSTANCE = new SoLoader();

    private final Set<String> loaded = Collections.synchronizedSet(new HashSet<String>());

    private SoLoader() {
    }

    public static SoLoader getInstance() {
        return INSTANCE;
    }

    public boolean isLoaded(String name) {
        return loaded.contains(name);
    }

    /** The download info of a library; none is known without the server. */
    public NativeLibInfo getLibInfo(String name) {
        return null;
    }

    /** Loads the library and reports it: onStart(), then onSuccess(null) (its callers read a Void) or onException(code, reason). */
    public void load(String name, SoLoaderCallback callback) {
        if (callback != null) {
            callback.onStart();
        }
        if (!loaded.contains(name)) {
            try {
                nativelibs.StandInLibraries.load(name);
                loaded.add(name);
            } catch (UnsatisfiedLinkError | SecurityException e) {
                if (callback != null) {
                    callback.onException("SO_LOAD_FAILED", "lib" + name + ".so: " + e.getMessage());
                }
                return;
            }
        }
        if (callback != null) {
            callback.onProgress(name, 100);
            callback.onSuccess(null);
        }
    }

    public void loadSo(String name, SoLoaderCallback callback) {
        load(name, callback);
    }
}
