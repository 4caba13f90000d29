package com.alibaba.android.moziapp.extra;

import com.alibaba.android.mozisdk.conf.ConfType;
import com.alibaba.android.mozisdk.conf.IConfSession;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * How a conference's video is laid out on screen: one to one (a talk), the speaker's page or the
 * gallery of all members. One manager per session; its listeners hear each change.
 */
public final class DisplayModeManager {

    public enum DisplayMode {
        OneToOne,
        Pager,
        Gallery
    }

    public interface DisplayModeListener {
        void onDisplayModeChanged(DisplayMode mode);
    }

    private static final Map<IConfSession, DisplayModeManager> MANAGERS = new WeakHashMap<>();

    public DisplayMode currentMode;
    private final List<DisplayModeListener> listeners = new CopyOnWriteArrayList<>();

    private DisplayModeManager(DisplayMode mode) {
        this.currentMode = mode;
    }

    /** The session's manager, made on first use: a talk starts one to one, a conference in the gallery. */
    public static synchronized DisplayModeManager get(IConfSession session) {
        if (session == null) {
            return null;
        }
        DisplayModeManager manager = MANAGERS.get(session);
        if (manager == null) {
            manager = new DisplayModeManager(session.getConfType() == ConfType.VideoTalk ? DisplayMode.OneToOne : DisplayMode.Gallery);
            MANAGERS.put(session, manager);
        }
        return manager;
    }

    public void setDisplayMode(DisplayMode mode) {
        if (mode != null && mode != currentMode) {
            currentMode = mode;
            for (DisplayModeListener listener : listeners) {
                listener.onDisplayModeChanged(mode);
            }
        }
    }

    public void addListener(DisplayModeListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(DisplayModeListener listener) {
        listeners.remove(listener);
    }
}
