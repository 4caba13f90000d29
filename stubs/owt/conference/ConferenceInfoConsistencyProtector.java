// Stand-in for the conference SDK's guard of the room information's consistency: it keeps the newest version
// seen of each participant or stream id and tells whether an entry is newer.
package owt.conference;

import java.util.HashMap;
import java.util.Map;

public class ConferenceInfoConsistencyProtector {
    private final Map<String, Long> versions = new HashMap<String, Long>();

    /** An entry: an id (a) and its version (b). */
    public final class a_2 {
        public final String a;
        public final Long b;

        public a_2(String id, Long version) {
            this.a = id;
            this.b = version;
        }
    }

    /** Checks that a value is there and hands it back. */
    public static <T> T a(T value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }

    /** Keeps the entry if it is newer than the one seen for its id; tells whether it was. */
    public synchronized boolean accept(a_2 entry) {
        Long seen = versions.get(entry.a);
        long version = entry.b == null ? 0L : entry.b;
        if (seen != null && seen >= version) {
            return false;
        }
        versions.put(entry.a, version);
        return true;
    }
}
