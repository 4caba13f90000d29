/*
 * Receives a result code with the list of loaded long ids.
 */
package unnamed;

import java.util.List;

public interface IdListCallback {
    void onIdsLoaded(int code, List<Long> ids);
}
