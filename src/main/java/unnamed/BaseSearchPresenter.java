package unnamed;

import java.util.List;

/** Runs the queries of a search page and hands their results to the page's view. */
public abstract class BaseSearchPresenter {
    /** The page's view of the results; answers for a page that is gone are dropped. */
    public interface SearchView {
        boolean isActive();

        void showResults(List<?> results);
    }

    public final SearchView searchView;
    protected SearchQueryLog queryLog;

    protected BaseSearchPresenter(SearchView searchView) {
        this.searchView = searchView;
    }

    /** Starts a query; the one before it is no longer valid. */
    protected SearchQueryLog newQuery(String keyword, String searchType) {
        if (queryLog != null) {
            queryLog.invalidate();
        }
        queryLog = new SearchQueryLog(keyword, searchType);
        return queryLog;
    }
}
