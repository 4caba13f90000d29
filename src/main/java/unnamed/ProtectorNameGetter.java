/*
 * Shared stateless mapper that returns field a of a ConferenceInfoConsistencyProtector.a_2; input
 * of any other type fails the cast.
 */
package unnamed;

import owt.conference.ConferenceInfoConsistencyProtector;

public final class ProtectorNameGetter implements Mapper {
    private static final ProtectorNameGetter instance = new ProtectorNameGetter();

    private ProtectorNameGetter() {
    }

    public static Mapper getInstance() {
        return instance;
    }

    @Override
    public final Object apply(Object it) {
        return ((ConferenceInfoConsistencyProtector.a_2) it).a;
    }
}
