/*
 * Receives grouped contact search results, per group or all at once, then a final success flag.
 */
package unnamed;

import java.util.List;
import java.util.Map;

public interface ContactSearchResultCallback {
    void onAllLoaded(Map<String, List<Map<String, String>>> groups);

    void onGroupLoaded(String group, List<Map<String, String>> items);

    void onLoadFinished(boolean success);
}
