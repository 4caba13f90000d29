package unnamed;

/** Hears the space account change: what was kept for the former account is dropped. */
public class SpaceAuthListener {
    public void onAccountChanged(String accountName) {
        SessionCache.clear();
        DentryCache.map.clear();
        DentryValidator.clearCache();
        SpaceCacheManager.getInstance().lastSpace = null;
    }
}
