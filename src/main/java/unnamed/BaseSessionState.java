package unnamed;

import com.alibaba.android.mozisdk.conf.IConfSession;

/**
 * State that lives as long as its conference session: one instance per session and type, kept in
 * the session's local extension and made on first use.
 */
public abstract class BaseSessionState {

    /** The session's state of the type; null without a session or when it can't be made. */
    protected static <T extends BaseSessionState> T getExtension(IConfSession session, Class<T> type) {
        if (session == null || session.getLocalExtension() == null) {
            return null;
        }
        PropertyStore store = session.getLocalExtension();
        String key = type.getName();
        Object held = store.getObject(key);
        if (type.isInstance(held)) {
            return type.cast(held);
        }
        try {
            T state = type.newInstance();
            store.putObject(key, state);
            return state;
        } catch (InstantiationException | IllegalAccessException e) {
            return null;
        }
    }
}
