/*
 * Wraps the list of Long ids that listLiveIds delivers to its callback.
 */
package unnamed;

import java.util.List;

public final class LongIdList {
    public List<Long> ids;
}
