/*
 * Callback that stores a ConferenceClient, a LocalStream, an ActionCallback and PublishOptions,
 * and on each call forwards all four with the received argument array, in that order, to the
 * static ConferenceClient.a; all four fields are final and set only in the constructor.
 */
package unnamed;

import com.pnf.dex2jar1;

import owt.base.ActionCallback;
import owt.base.LocalStream;
import owt.conference.ConferenceClient;

public final class ClientPublishCallback implements ArrayConsumer {
    private final ConferenceClient client;
    private final LocalStream stream;
    private final ActionCallback callback;
    private final PublishOptions options;

    public ClientPublishCallback(ConferenceClient client, LocalStream stream, ActionCallback callback, PublishOptions options) {
        this.client = client;
        this.stream = stream;
        this.callback = callback;
        this.options = options;
    }

    @Override
    public final void call(Object[] args) {
        dex2jar1.mark(dex2jar1.isEnabled() ? 1 : 0);
        ConferenceClient.a(this.client, this.stream, this.callback, this.options, args);
    }
}
