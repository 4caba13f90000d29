/*
 * Predicate that accepts a ConferenceInfoConsistencyProtector.a_2 only when its field a is not a
 * key in the given map; the map is read on each test, so later insertions change the result.
 */
package unnamed;

import com.pnf.dex2jar1;

import java.util.Map;

import owt.conference.ConferenceInfoConsistencyProtector;

public final class ProtectorUnseenFilter implements Predicate2 {
    private final Map seen;

    public ProtectorUnseenFilter(Map seen) {
        this.seen = seen;
    }

    @Override
    public final boolean test(Object it) {
        dex2jar1.mark(dex2jar1.isEnabled() ? 1 : 0);
        return !this.seen.containsKey(((ConferenceInfoConsistencyProtector.a_2) it).a);
    }
}
