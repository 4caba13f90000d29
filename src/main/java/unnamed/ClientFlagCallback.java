/*
 * Callback that keeps a ConferenceClient and an AtomicBoolean and, on each call, hands both with
 * the received argument array to the static ConferenceClient.a.
 */
package unnamed;

import com.pnf.dex2jar1;

import java.util.concurrent.atomic.AtomicBoolean;

import owt.conference.ConferenceClient;

public final class ClientFlagCallback implements ArrayConsumer {
    private final ConferenceClient client;
    private final AtomicBoolean flag;
  
    public ClientFlagCallback(ConferenceClient client, AtomicBoolean flag) {
        this.client = client;
        this.flag = flag;
    }

    @Override
    public final void call(Object[] args) {
        dex2jar1.mark(dex2jar1.isEnabled() ? 1 : 0);
        ConferenceClient.a(this.client, this.flag, args);
    }
}
