/*
 * Deferred task that binds a ConferenceClient and a JSONObject and, when run, passes both to the
 * static ConferenceClient.a; the constructor is private, so instances come only from create.
 */
package unnamed;

import com.pnf.dex2jar1;

import org.json.JSONObject;

import owt.conference.ConferenceClient;

public final class ClientJsonRunnable implements Runnable {
    private final ConferenceClient client;
    private final JSONObject json;

    private ClientJsonRunnable(ConferenceClient client, JSONObject json) {
        this.client = client;
        this.json = json;
    }

    public static Runnable create(ConferenceClient client, JSONObject json) {
        return new ClientJsonRunnable(client, json);
    }

    @Override
    public final void run() {
        dex2jar1.mark(dex2jar1.isEnabled() ? 1 : 0);
        ConferenceClient.a(this.client, this.json);
    }
}
