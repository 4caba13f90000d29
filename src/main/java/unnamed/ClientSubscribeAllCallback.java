/*
 * Callback that captures a ConferenceClient, a StreamInfo, a Long timestamp, audio and video
 * flags, an ActionCallback and SubscriptionOptions, and on each call forwards all seven plus the
 * received argument array, in that order, to the static ConferenceClient.a. The timestamp stays
 * boxed, so a null value is passed on as null.
 */
package unnamed;

import com.pnf.dex2jar1;

import owt.base.ActionCallback;
import owt.conference.ConferenceClient;

public final class ClientSubscribeAllCallback implements ArrayConsumer {
    private final ConferenceClient client;
    private final StreamInfo stream;
    private final Long timestamp;
    private final boolean enableAudio;
    private final boolean enableVideo;
    private final ActionCallback callback;
    private final SubscriptionOptions options;
    
    public ClientSubscribeAllCallback(ConferenceClient client, StreamInfo stream, Long timestamp, boolean enableAudio, boolean enableVideo, ActionCallback callback, SubscriptionOptions options) {
        this.client = client;
        this.stream = stream;
        this.timestamp = timestamp;
        this.enableAudio = enableAudio;
        this.enableVideo = enableVideo;
        this.callback = callback;
        this.options = options;
    }

    @Override
    public final void call(Object[] args) {
        dex2jar1.mark(dex2jar1.isEnabled() ? 1 : 0);
        ConferenceClient.a(this.client, this.stream, this.timestamp, this.enableAudio, this.enableVideo, this.callback, this.options, args);
    }
}
