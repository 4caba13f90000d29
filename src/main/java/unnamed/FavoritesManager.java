package unnamed;

/** The favourite contacts of the call home page: whether their list is open. */
public final class FavoritesManager {
    private static final FavoritesManager INSTANCE = new FavoritesManager();

    public boolean favoritesOpen;
    /** Whether the favourites header shows above the call records. */
    public boolean headerEnabled = true;

    private FavoritesManager() {
    }

    public static FavoritesManager getInstance() {
        return INSTANCE;
    }
}
