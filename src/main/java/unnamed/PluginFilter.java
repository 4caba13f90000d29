/*
 * Holds action names in insertion order, ignoring null and duplicates; hasAction tests membership.
 */
package unnamed;

import java.util.LinkedHashSet;
import java.util.Set;

/** The actions a page plug-in handles. */
public final class PluginFilter {
    private final Set<String> actions = new LinkedHashSet<String>();

    public void addAction(String action) {
        if (action != null) {
            actions.add(action);
        }
    }

    public boolean hasAction(String action) {
        return actions.contains(action);
    }
}
