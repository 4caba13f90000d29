/*
 * Deferred task that binds a ConferenceClient and a string and, when run, passes both to the
 * static ConferenceClient.b; instances come only from create because the constructor is private.
 */
package unnamed;

import com.pnf.dex2jar1;

import owt.conference.ConferenceClient;

public final class ClientStringAltRunnable implements Runnable {
    private final ConferenceClient client;
    private final String text;

    private ClientStringAltRunnable(ConferenceClient client, String text) {
        this.client = client;
        this.text = text;
    }

    public static Runnable create(ConferenceClient client, String text) {
        return new ClientStringAltRunnable(client, text);
    }

    @Override
    public final void run() {
        dex2jar1.mark(dex2jar1.isEnabled() ? 1 : 0);
        ConferenceClient.b(this.client, this.text);
    }
}
