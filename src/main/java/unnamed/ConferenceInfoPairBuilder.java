/*
 * Mapper that builds a ConferenceInfoConsistencyProtector.a_2 bound to the given protector from
 * what idMapper and versionMapper return for the same input; those results are cast to String and
 * Long, so other types throw ClassCastException.
 */
package unnamed;

import com.pnf.dex2jar1;

import owt.conference.ConferenceInfoConsistencyProtector;

public final class ConferenceInfoPairBuilder implements Mapper {
    private final ConferenceInfoConsistencyProtector protector;
    private final Mapper idMapper;
    private final Mapper versionMapper;
    
    public ConferenceInfoPairBuilder(ConferenceInfoConsistencyProtector protector, Mapper idMapper, Mapper versionMapper) {
        this.protector = protector;
        this.idMapper = idMapper;
        this.versionMapper = versionMapper;
    }

    @Override
    public final Object apply(Object it) {
        dex2jar1.mark(dex2jar1.isEnabled() ? 1 : 0);
        return this.protector.new a_2((String) this.idMapper.apply(it), (Long) this.versionMapper.apply(it));
    }
}
