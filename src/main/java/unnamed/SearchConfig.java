package unnamed;

/** The settings that search experience reports are made with; one per process, made on first use. */
public final class SearchConfig {
    private SearchConfig() {
    }

    public static SearchConfig create() {
        return new SearchConfig();
    }
}
