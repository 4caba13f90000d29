package unnamed;

import java.io.Serializable;
import java.util.ArrayList;

/** The filter of an external contact list: its scope, and the followers (uids) and labels (ids) chosen. */
public class FilterCacheItem implements Serializable {
    private static final long serialVersionUID = 1L;

    public Integer scope;
    public ArrayList<Long> followers;
    public ArrayList<Long> labels;
}
