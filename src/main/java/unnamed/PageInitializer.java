package unnamed;

/** Counts the favorite detail page's visits in the statistics. */
public final class PageInitializer {
    private PageInitializer() {
    }

    public static void init() {
        StatisticsHelper.getInstance().ctrlClicked("favorite_detail_page");
    }
}
