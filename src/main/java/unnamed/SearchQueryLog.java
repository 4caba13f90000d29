package unnamed;

/**
 * The log of one query of a search page: its keyword and type, the results and failures its
 * sources brought. A query stays valid until the page starts another one.
 */
public class SearchQueryLog {
    private final String keyword;
    private final String searchType;
    private volatile boolean valid = true;
    int resultCount;
    int remoteResultCount;
    int failures;

    public SearchQueryLog(String keyword, String searchType) {
        this.keyword = keyword;
        this.searchType = searchType;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getSearchType() {
        return searchType;
    }

    public boolean isValid() {
        return valid;
    }

    public void invalidate() {
        valid = false;
    }

    synchronized void addResults(int count, boolean remote) {
        resultCount += count;
        if (remote) {
            remoteResultCount += count;
        }
    }

    synchronized void addFailure() {
        failures++;
    }
}
