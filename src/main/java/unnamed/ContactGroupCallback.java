/*
 * Routes the ContactSearchResultCallback events to two abstract hooks, onGroupsLoaded and
 * onLoadStateChanged. The overrides are final, so subclasses cannot change that routing.
 * Subclasses report their rows through appendResults, which adds the count to the query log.
 */
package unnamed;

import java.util.List;
import java.util.Map;

/** The groups of rows one source of a contact query answers with; what it brought is counted in the query's log. */
public abstract class ContactGroupCallback implements ContactSearchResultCallback {
    protected final BaseSearchPresenter searchPresenter;
    protected final SearchQueryLog queryLog;

    protected ContactGroupCallback(BaseSearchPresenter presenter, String keyword, String searchType, SearchQueryLog queryLog) {
        this.searchPresenter = presenter;
        // When no log is given, one is made from the keyword and search type, so queryLog is never
        // null.
        this.queryLog = queryLog != null ? queryLog : new SearchQueryLog(keyword, searchType);
    }

    public abstract void onLoadStateChanged(boolean canLoad);

    public abstract void onGroupsLoaded(Map<String, List<Map<String, String>>> groups);

    @Override
    public final void onAllLoaded(Map<String, List<Map<String, String>>> groups) {
        onGroupsLoaded(groups);
    }

    @Override
    public final void onLoadFinished(boolean success) {
        onLoadStateChanged(success);
    }

    protected final void appendResults(List<?> results, boolean remote) {
        // A null list counts as zero rows.
        queryLog.addResults(results == null ? 0 : results.size(), remote);
    }
}
