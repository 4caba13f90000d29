package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Hands the conference events that the server syncs (by type, with their model) to the registered listeners. */
public final class ConfEventCenter {
    private static final ConfEventCenter INSTANCE = new ConfEventCenter();

    private final List<AccountHelper.AccountListener> listeners = new CopyOnWriteArrayList<>();

    private ConfEventCenter() {
    }

    public static ConfEventCenter getInstance() {
        return INSTANCE;
    }

    public void register(AccountHelper.AccountListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregister(AccountHelper.AccountListener listener) {
        listeners.remove(listener);
    }

    /** Hands an event of the given type and model to every listener. */
    public void dispatch(int type, Object data, int flags, Object extra) {
        AccountHelper.EventMessage message = new AccountHelper.EventMessage();
        message.type = type;
        message.data = data;
        for (AccountHelper.AccountListener listener : listeners) {
            listener.onEvent(message);
        }
    }
}
