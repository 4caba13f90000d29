package unnamed;

/** The custom fields of orgs' staff records; the back end's answers come through ExtFieldManager$4. */
public final class ExtFieldManager {
    private static final ExtFieldManager INSTANCE = new ExtFieldManager();

    private ExtFieldManager() {
    }

    public static ExtFieldManager getInstance() {
        return INSTANCE;
    }
}
