/*
 * Mapper that runs the input JSONObject through ConferenceInfoBuilder.build, then the static
 * ConferenceInfoConsistencyProtector.a, and returns that result cast to JSONObject.
 */
package unnamed;

import org.json.JSONObject;

import owt.conference.ConferenceInfoConsistencyProtector;

public final class ConferenceInfoParser implements Mapper {
    private final ConferenceInfoConsistencyProtector protector;
    
    public ConferenceInfoParser(ConferenceInfoConsistencyProtector protector) {
        this.protector = protector;
    }

    @Override
    public final Object apply(Object it) {
        return (JSONObject) ConferenceInfoConsistencyProtector.a(ConferenceInfoBuilder.build((JSONObject) it));
    }
}
