package unnamed;

import java.util.List;

/**
 * One page of search hits: the keyword, the kind of search, how many hits up to this page, and
 * the hits.
 */
public class SearchResult {
    public String keyword;
    public int type;
    public long count;
    public List<SearchRecord> records;
}
