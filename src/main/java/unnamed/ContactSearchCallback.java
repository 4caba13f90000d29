/*
 * Base of the callbacks a contact query gives each of its sources: subclasses record result
 * counts, split local or remote, and failures into the query's shared log.
 */
package unnamed;

import java.util.List;

/** The answer of one source of a contact query; what it brought is counted in the query's log. */
public abstract class ContactSearchCallback implements AsyncCallback<Object> {
    protected final BaseSearchPresenter searchPresenter;
    protected final SearchQueryLog queryLog;

    protected ContactSearchCallback(BaseSearchPresenter presenter, String keyword, String searchType, SearchQueryLog queryLog) {
        this.searchPresenter = presenter;
        // With no log given, a fresh one is made for this keyword and type, so its counts are not
        // shared with other sources.
        this.queryLog = queryLog != null ? queryLog : new SearchQueryLog(keyword, searchType);
    }

    protected final void appendResults(List<?> results, boolean remote) {
        // A null list counts as zero results.
        queryLog.addResults(results == null ? 0 : results.size(), remote);
    }

    /**
     * extra is not read; this form counts the same as the two-argument one.
     */
    protected final void appendResults(List<?> results, Object extra, boolean remote) {
        appendResults(results, remote);
    }

    protected final void reportFailure(boolean remote, String code, String reason) {
        queryLog.addFailure();
        SearchLogger.log("search", "[Contact] %s %s failed %s %s", queryLog.getSearchType(), remote ? "remote" : "local", code, reason);
    }
}
