package unnamed;

import com.alibaba.wukong.openav.external.IAVService;
import com.alibaba.wukong.openav.external.IAVSession;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's handle on the audio/video call service: who listens to the calls' states and to the
 * service's errors, and the call sessions by their id (a session is kept from the first time its
 * id is asked for).
 */
public class AvServiceWrapper {
    private final CopyOnWriteArrayList<IAVService.c> callListeners = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<IAVService.e> errorListeners = new CopyOnWriteArrayList<>();
    private final Map<String, IAVSession> sessions = new ConcurrentHashMap<>();

    public void addListener(IAVService.c listener) {
        if (listener != null && !callListeners.contains(listener)) {
            callListeners.add(listener);
        }
    }

    public void addListener(IAVService.e listener) {
        if (listener != null && !errorListeners.contains(listener)) {
            errorListeners.add(listener);
        }
    }

    public void removeListener(IAVService.c listener) {
        callListeners.remove(listener);
    }

    public void removeListener(IAVService.e listener) {
        errorListeners.remove(listener);
    }

    public IAVSession getSession(final String sessionId) {
        if (sessionId == null) {
            return null;
        }
        IAVSession session = sessions.get(sessionId);
        if (session == null) {
            synchronized (sessions) {
                session = sessions.get(sessionId);
                if (session == null) {
                    session = new IAVSession() {
                        @Override
                        public String e() {
                            return sessionId;
                        }
                    };
                    sessions.put(sessionId, session);
                }
            }
        }
        return session;
    }
}
