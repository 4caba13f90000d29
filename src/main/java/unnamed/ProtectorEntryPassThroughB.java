/*
 * Shared stateless mapper that returns its input unchanged after casting it to
 * ConferenceInfoConsistencyProtector.a_2, so any other type fails with ClassCastException here.
 */
package unnamed;

import owt.conference.ConferenceInfoConsistencyProtector;

public final class ProtectorEntryPassThroughB implements Mapper {
    private static final ProtectorEntryPassThroughB instance = new ProtectorEntryPassThroughB();

    private ProtectorEntryPassThroughB() {
    }

    public static Mapper getInstance() {
        return instance;
    }

    @Override
    public final Object apply(Object it) {
        return (ConferenceInfoConsistencyProtector.a_2) it;
    }
}
