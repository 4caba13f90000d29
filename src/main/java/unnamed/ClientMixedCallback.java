/*
 * Callback that stores a ConferenceClient, a StreamHandle, a string id and MixedOptions, and on
 * each call passes all four plus the received argument array, in that order, to the static
 * ConferenceClient.a.
 */
package unnamed;

import com.pnf.dex2jar1;

import owt.conference.ConferenceClient;

public final class ClientMixedCallback implements ArrayConsumer {
    private final ConferenceClient client;
    private final StreamHandle stream;
    private final String id;
    private final MixedOptions options;
    
    public ClientMixedCallback(ConferenceClient client, StreamHandle stream, String id, MixedOptions options) {
        this.client = client;
        this.stream = stream;
        this.id = id;
        this.options = options;
    }

    @Override
    public final void call(Object[] args) {
        dex2jar1.mark(dex2jar1.isEnabled() ? 1 : 0);
        ConferenceClient.a(this.client, this.stream, this.id, this.options, args);
    }
}
