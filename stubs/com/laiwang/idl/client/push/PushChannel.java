// Stand-in for the wire layer's push channel (its server can't be had): the handlers by topic; a package pushed on a topic goes to its handler.
package com.laiwang.idl.client.push;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class PushChannel {
    private static final Map<String, ReceiverMessageHandler<?>> HANDLERS = new ConcurrentHashMap<>();

    private PushChannel() {
    }

    /** The handler takes the pushes of its topic (in place of one registered before for it). */
    public static void register(ReceiverMessageHandler<?> handler) {
        if (handler != null && handler.getTopic() != null) {
            HANDLERS.put(handler.getTopic(), handler);
        }
    }

    /** Hands a package pushed on the topic to its handler; with none, the push is refused. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void deliver(String topic, Object model, ReceiverMessageHandler.a ack) {
        ReceiverMessageHandler handler = topic == null ? null : HANDLERS.get(topic);
        if (handler == null) {
            if (ack != null) {
                ack.a("no handler for " + topic);
            }
            return;
        }
        handler.onReceived(model, ack);
    }
}
