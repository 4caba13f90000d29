package unnamed;

import com.pnf.dex2jar1;

import org.json.JSONObject;

import owt.conference.ConferenceInfoConsistencyProtector;

/**
 * A consumer created with a protector. It accepts JSON objects only; any other type throws
 * ClassCastException.
 */
public final class ConferenceInfoConsistencyCallback implements Consumer {
    private final ConferenceInfoConsistencyProtector protector;
    
    public ConferenceInfoConsistencyCallback(ConferenceInfoConsistencyProtector protector) {
        this.protector = protector;
    }

    @Override
    public final void accept(Object it) {
        dex2jar1.mark(dex2jar1.isEnabled() ? 1 : 0);
        // Only requires the event to be a JSON object; nothing else is done with it.
        JSONObject object = (JSONObject) it;
        (new Object[1])[0] = object;
    }
}
