package com.alibaba.lightapp.runtime.ariver.debug;

import android.app.Activity;
import android.view.KeyEvent;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * The mini-app screens that registered for the engine's debug panel. The panel itself belongs to the
 * engine's debug tools, which this app doesn't carry, so no key opens it.
 */
public final class TheOneDebugPanelManager {
    private static final TheOneDebugPanelManager INSTANCE = new TheOneDebugPanelManager();
    private final Set<Activity> screens = Collections.newSetFromMap(new WeakHashMap<Activity, Boolean>());

    private TheOneDebugPanelManager() {
    }

    public static TheOneDebugPanelManager getInstance() {
        return INSTANCE;
    }

    public synchronized void registerShakeListener(Activity activity) {
        if (activity != null) {
            screens.add(activity);
        }
    }

    public synchronized void unregisterShakeListener(Activity activity) {
        screens.remove(activity);
    }

    /** Whether the key opened the debug panel: never, there is none. */
    public boolean handleKeyDown(Activity activity, int keyCode, KeyEvent event) {
        return false;
    }
}
