package unnamed;

import java.util.List;

/** A page of the entries a search found, and the total when the back end counted it. */
public class SpaceSearchResult {
    public List<SpaceDentry> dentries;
    public Boolean hasTotalCount;
    public Long totalCount;
    public String cursor;
}
