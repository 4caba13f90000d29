package unnamed;

import org.json.JSONObject;

import owt.conference.ConferenceInfoConsistencyProtector;

/**
 * A participant or stream of the room information as the consistency guard's entry: its "id" and,
 * when given, its "version".
 */
public final class ConferenceInfoMapper {

    private ConferenceInfoMapper() {
    }

    public static ConferenceInfoConsistencyProtector.a_2 map(ConferenceInfoConsistencyProtector protector, JSONObject item) {
        if (item == null) {
            return null;
        }
        Long version = item.has("version") ? item.optLong("version") : null;
        return protector.new a_2(item.optString("id", null), version);
    }
}
