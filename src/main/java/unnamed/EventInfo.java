/*
 * Holds one tracked event. The two shorter constructors file it under the "conference" category.
 */
package unnamed;

import java.util.Collections;
import java.util.Map;

/**
 * One tracked conference event: its category, its name and its attributes.
 */
public final class EventInfo {
    public final String category;
    public final String name;
    public final Map<String, String> attrs;

    public EventInfo(String name) {
        this("conference", name, Collections.<String, String>emptyMap());
    }

    public EventInfo(String name, Map<String, String> attrs) {
        this("conference", name, attrs);
    }

    public EventInfo(String category, String name, Map<String, String> attrs) {
        this.category = category;
        this.name = name;
        // A null attribute map becomes an empty one, so readers of attrs never get null.
        this.attrs = attrs == null ? Collections.<String, String>emptyMap() : attrs;
    }
}
