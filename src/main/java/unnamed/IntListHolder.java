package unnamed;

import java.util.List;

/**
 * A result code with the items it covers: the mesh config's error code and the corp ids the user
 * administers.
 */
public final class IntListHolder {
    public int count;
    public List<String> items;
}
