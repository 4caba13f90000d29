/*
 * Deferred task that binds a ConferenceClient, a string and a JSONObject and, when run, passes all
 * three in that order to the static ConferenceClient.b; the private constructor leaves create as
 * the only way to build one.
 */
package unnamed;

import com.pnf.dex2jar1;

import org.json.JSONObject;

import owt.conference.ConferenceClient;

public final class ClientStringJsonRunnable implements Runnable {
    private final ConferenceClient client;
    private final String text;
    private final JSONObject json;

    private ClientStringJsonRunnable(ConferenceClient client, String text, JSONObject json) {
        this.client = client;
        this.text = text;
        this.json = json;
    }

    public static Runnable create(ConferenceClient client, String text, JSONObject json) {
        return new ClientStringJsonRunnable(client, text, json);
    }

    @Override
    public final void run() {
        dex2jar1.mark(dex2jar1.isEnabled() ? 1 : 0);
        ConferenceClient.b(this.client, this.text, this.json);
    }
}
