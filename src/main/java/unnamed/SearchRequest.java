package unnamed;

import java.util.List;

/**
 * A keyword search of the space's files as the back end takes it: the keyword, the page (start,
 * size), the spaces or ids to search in, the kind of search.
 */
public class SearchRequest {
    public String keyword;
    public int start;
    public int size;
    public List<Long> ids;
    public int type;
    public String id;
}
