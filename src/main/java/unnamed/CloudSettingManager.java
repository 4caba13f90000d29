/*
 * Wraps the IM engine's CloudSettingService with a local override map and change notification.
 * setSetting puts the new value into overrides at once, so getSetting returns it while the remote
 * update is in flight. The override is dropped when the service calls back, and on success
 * listeners are told. Listeners are held weakly and are called synchronously under the instance
 * lock. During a notification, add and remove edit a pending copy that replaces the live list when
 * the outermost notification ends.
 */
package unnamed;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.settings.CloudSetting;
import com.alibaba.wukong.settings.CloudSettingService;
import com.alibaba.wukong.im.IMEngine;
import com.pnf.dex2jar3;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CloudSettingManager {

    public interface CloudSettingListener {
        void onSettingChanged(String module, String name, String oldValue, String newValue);
    }

    /**
     * Created by getInstance using double-checked locking. It is volatile so a thread that sees a
     * non-null value also sees a fully built object.
     */
    private static volatile CloudSettingManager instance;

    /**
     * Weak references let a listener that is otherwise unreachable be collected. Cleared entries
     * are skipped when notifying and pruned by removeListener. Guarded by the instance monitor.
     */
    private final ArrayList<WeakReference<CloudSettingListener>> listeners = new ArrayList<>();

    public boolean enabled = false;

    /**
     * Holds values written by setSetting that the service has not yet confirmed or rejected, keyed
     * by module, "_" and name. It is a ConcurrentHashMap because getSetting reads it without a
     * lock while service callbacks remove entries. It cannot hold null, so a pending null value is
     * stored as an empty string.
     */
    private Map<String, String> overrides = new ConcurrentHashMap<>();

    public static CloudSettingManager getInstance() {
        if (instance == null) {
            synchronized (CloudSettingManager.class) {
                if (instance == null) {
                    instance = new CloudSettingManager();
                }
            }
        }
        return instance;
    }

    private CloudSettingManager() {

    }

    public final String getSetting(String module, String name) {
        dex2jar3.b(dex2jar3.a() ? 1 : 0);
        final String key = buildKey(module, name);
        String result;
        // A pending override wins over the service, so callers see their own write at once, or an
        // empty string for a pending null write.
        if (overrides.containsKey(key)) {
            result = overrides.get(key);
        } else {
            final CloudSetting setting = IMEngine.getIMService(CloudSettingService.class).getCloudSetting(module, name);
            if (setting != null) {
                result = setting.getValue();
            } else {
                result = null;
            }
        }
        return result;
    }

    public final void setSetting(final String module, final String name, final String value,
            CloudSetting.EffectScopeType effect) {
        dex2jar3.b(dex2jar3.a() ? 1 : 0);
        final String key = buildKey(module, name);
        if (value == null) {
            overrides.put(key, "");
        } else {
            overrides.put(key,  value);
        }
        // The override is removed on both outcomes, so getSetting falls back to the service
        // afterwards. Only success notifies listeners, and progress reports are ignored.
        IMEngine.getIMService(CloudSettingService.class).updateSetting(module, name, value, effect, new Callback() {
            @Override
            public void onException(String errorCode, String reason) {
                dex2jar3.b(dex2jar3.a() ? 1 : 0);
                overrides.remove(key);
            }

            @Override
            public void onProgress(Object data, int progress) {
            }

            @Override
            public void onSuccess(Object data) {
                dex2jar3.b(dex2jar3.a() ? 1 : 0);
                CloudSetting setting = (CloudSetting) data;
                overrides.remove(key);
                if (setting != null) {
                    // The old value is passed as an empty string, so notifyChanged fires unless
                    // the confirmed value is itself empty.
                    notifyChanged(module, name, "", setting.getValue(), 1);
                }
            }
        });
    }

    private static String buildKey(String module, String name) {
        return AppStringUtils.concat(new String[]{module, "_", name});
    }


    /**
     * Listeners are not de-duplicated, so one registered twice is called twice per change. Null is
     * ignored.
     */
    public final void addListener(CloudSettingListener listener) {
        dex2jar3.b(dex2jar3.a() ? 1 : 0);
        synchronized (this) {
            if (listener != null) {
                // Only the thread inside notifyChanged's loop can see a nonzero depth here,
                // because that loop holds this monitor. Editing the list in place would disturb
                // the running iteration, so the edit goes to a copy.
                if (iterationDepth > 0) {
                    // Copy-on-write.
                    if (pendingListeners == null) {
                        pendingListeners = new ArrayList<>(listeners);
                    }
                    pendingListeners.add(new WeakReference<>(listener));
                } else {
                    listeners.add(new WeakReference<>(listener));
                }
            }
        }
    }

    /**
     * Removes every entry holding this exact instance, compared by identity. The same pass also
     * drops entries whose listener was already collected.
     */
    public final void removeListener(CloudSettingListener listener) {
        dex2jar3.b(dex2jar3.a() ? 1 : 0);
        synchronized (this) {

            if (listener != null) {
                final ArrayList<WeakReference<CloudSettingListener>> editListeners;
                if (iterationDepth > 0) {
                    // Copy-on-write.
                    if (pendingListeners == null) {
                        pendingListeners = new ArrayList<>(listeners);
                    }
                    editListeners = pendingListeners;
                } else {
                    editListeners = listeners;
                }
                // Walks backwards so removing an index does not shift entries not yet visited.
                for (int index = editListeners.size() - 1; index >= 0; index--) {
                    final WeakReference<CloudSettingListener> weakReference = editListeners.get(index);
                    CloudSettingListener listenerReference = weakReference.get();
                    if (listenerReference == null || listener == listenerReference) {
                        editListeners.remove(index);
                    }
                }
            }
        }
    }

    private ArrayList<WeakReference<CloudSettingListener>> pendingListeners;

    private int iterationDepth = 0;

    /**
     * Swaps the pending copy into the live list. It is only called once the depth is back to zero,
     * when no loop is iterating.
     */
    private void flushPendingListeners() {
        dex2jar3.b(dex2jar3.a() ? 1 : 0);
        synchronized (this) {
            if (pendingListeners != null) {
                listeners.clear();
                listeners.addAll(pendingListeners);
                pendingListeners = null;
            }
        }
    }

    /**
     * Calls each live listener on the caller's thread while holding the lock. It skips the call
     * when both values are null, or when a non-null old value equals the new one. For example, old
     * "" and new "on" notifies, old "on" and new "on" does not, and old null and new "on" does.
     */
    final void notifyChanged(String module, String name, String oldValue, String newValue, int type) {
        dex2jar3.b(dex2jar3.a() ? 1 : 0);
        synchronized (this) {
            if (oldValue != null || newValue != null) {
                if (oldValue == null || !oldValue.equals(newValue)) {
                    // Defer listener list edits while iterating.
                    iterationDepth++;

                    try {
                        for (WeakReference<CloudSettingListener> listenerReference : listeners) {
                            final CloudSettingListener listener = listenerReference.get();
                            if (listener != null) {
                                listener.onSettingChanged(module, name, oldValue, newValue);
                            }
                        }
                    } finally {
                        iterationDepth--;

                        if (iterationDepth == 0) {
                            flushPendingListeners();
                        }
                    }
                }
            }
        }
    }
}
