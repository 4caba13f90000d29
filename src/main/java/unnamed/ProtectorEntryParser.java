/*
 * Mapper that passes the protector and the input JSONObject to ConferenceInfoMapper.map, runs the
 * result through the static ConferenceInfoConsistencyProtector.a, and returns it cast to a_2.
 */
package unnamed;

import org.json.JSONObject;

import owt.conference.ConferenceInfoConsistencyProtector;

public final class ProtectorEntryParser implements Mapper {
    private final ConferenceInfoConsistencyProtector protector;
    
    public ProtectorEntryParser(ConferenceInfoConsistencyProtector protector) {
        this.protector = protector;
    }

    @Override
    public final Object apply(Object it) {
        return (ConferenceInfoConsistencyProtector.a_2) ConferenceInfoConsistencyProtector.a(ConferenceInfoMapper.map(this.protector, (JSONObject) it));
    }
}
