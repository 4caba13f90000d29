package unnamed;

/** Whether a space supports per-file permission settings: every space with an id does. */
public final class SpacePermissionHelper {
    private static final SpacePermissionHelper INSTANCE = new SpacePermissionHelper();

    private SpacePermissionHelper() {
    }

    public static SpacePermissionHelper getInstance() {
        return INSTANCE;
    }

    public boolean isSupported(String spaceId) {
        return NumberUtils.parseLong(spaceId, 0L) > 0L;
    }
}
