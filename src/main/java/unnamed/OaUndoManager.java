/*
 * Holds the last to-do count in memory, backed by the "total" entry of the "oa_undo" preferences.
 * refresh loads that entry only while nothing is held in memory, then tells every listener. update
 * replaces the held object before refreshing. save only writes the preferences and tells no one,
 * so a caller that wants both the stored count and the listeners up to date calls save and update
 * separately.
 */
package unnamed;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The work tab's to-do count: kept in the preferences, refreshed on demand, and told to listeners. */
public final class OaUndoManager {
    private static final OaUndoManager INSTANCE = new OaUndoManager();
    /**
     * Copy-on-write, so a listener may add or remove itself while the refresh loop is running
     * without breaking the iteration.
     */
    public final List<TaskHelper.OnUndoTaskListener> listeners = new CopyOnWriteArrayList<>();
    public OaUndoObject lastUndoObject;

    private OaUndoManager() {
    }

    public static OaUndoManager getInstance() {
        return INSTANCE;
    }

    public void addListener(TaskHelper.OnUndoTaskListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(TaskHelper.OnUndoTaskListener listener) {
        listeners.remove(listener);
    }

    /** Reads the saved count and tells the listeners. */
    public void refresh() {
        Context context = AppContextHolder.getInstance().getApplication();
        // An object already in memory wins over the saved value. A read of -1 is the default when
        // nothing was saved, so only 0 or more builds an object.
        if (context != null && lastUndoObject == null) {
            int total = context.getSharedPreferences("oa_undo", Context.MODE_PRIVATE).getInt("total", -1);
            if (total >= 0) {
                OaUndoObject object = new OaUndoObject();
                object.total = total;
                lastUndoObject = object;
            }
        }
        for (TaskHelper.OnUndoTaskListener listener : listeners) {
            listener.onUndoTaskArrived();
        }
    }

    public void update(OaUndoObject object) {
        // Passing null clears the held object, so the refresh that follows reloads the saved
        // count, if there is one.
        lastUndoObject = object;
        refresh();
    }

    public void save(OaUndoObject object) {
        Context context = AppContextHolder.getInstance().getApplication();
        if (context != null && object != null) {
            context.getSharedPreferences("oa_undo", Context.MODE_PRIVATE).edit().putInt("total", object.total).apply();
        }
    }
}
