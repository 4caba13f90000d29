/*
 * A process-wide singleton: listeners register once, and each dispatch builds one EventMessage
 * from the type and data and calls every listener in registration order.
 */
package unnamed;

/** Hands the conversation events that the server pushes (by type, with their model) to the registered listeners. */
public final class ConversationEventDispatcher {
    private static final ConversationEventDispatcher INSTANCE = new ConversationEventDispatcher();

    /**
     * A copy-on-write list lets listeners register or unregister from inside onEvent, while the
     * running dispatch keeps iterating its snapshot.
     */
    private final java.util.List<AccountHelper.AccountListener> listeners = new java.util.concurrent.CopyOnWriteArrayList<>();

    public static ConversationEventDispatcher getInstance() {
        return INSTANCE;
    }

    public void register(AccountHelper.AccountListener listener) {
        // The contains check keeps a listener from being called twice per event.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregister(AccountHelper.AccountListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    public void dispatch(int type, Object data, int flags, Object extra) {
        AccountHelper.EventMessage message = new AccountHelper.EventMessage();
        message.type = type;
        message.data = data;
        for (AccountHelper.AccountListener listener : listeners) {
            listener.onEvent(message);
        }
    }
}
