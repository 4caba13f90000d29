/*
 * Consumer that appends field a of each received ConferenceInfoConsistencyProtector.a_2 to the
 * list given at construction; the list is held directly, so the caller sees each addition.
 */
package unnamed;

import com.pnf.dex2jar1;

import java.util.List;

import owt.conference.ConferenceInfoConsistencyProtector;

public final class ProtectorIdCollector implements Consumer {
    private final List ids;

    public ProtectorIdCollector(List ids) {
        this.ids = ids;
    }

    @Override
    public final void accept(Object it) {
        dex2jar1.mark(dex2jar1.isEnabled() ? 1 : 0);
        this.ids.add(((ConferenceInfoConsistencyProtector.a_2) it).a);
    }
}
