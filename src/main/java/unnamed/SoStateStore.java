package unnamed;

/**
 * Keeps, per native library, where it was loaded from and whether it is in use, so a later start
 * knows the library's state.
 */
public final class SoStateStore {

    private SoStateStore() {
    }

    public static void save(String soPath, String soName, boolean loaded) {
        PreferenceStore.put(AppContextHolder.getInstance().getContext(), "so_path_" + soName, soPath);
        PreferenceStore.put(AppContextHolder.getInstance().getContext(), "so_loaded_" + soName, loaded);
    }
}
