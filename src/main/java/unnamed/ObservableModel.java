/*
 * Keeps callbacks in a plain list, ignoring null and duplicate registrations, and tells each one
 * the changed property's id in the order it was added.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/** A model whose properties, by id, tell the registered callbacks when they change. */
public class ObservableModel {
    public abstract static class OnPropertyChangedCallback {
        public abstract void onPropertyChanged(ObservableModel sender, int propertyId);
    }

    private final List<OnPropertyChangedCallback> callbacks = new ArrayList<>();

    public void addOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void removeOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        callbacks.remove(callback);
    }

    protected void notifyPropertyChanged(int propertyId) {
        // Iterates over a copy, so a callback may remove itself or others while being told without
        // disturbing this loop.
        for (OnPropertyChangedCallback callback : new ArrayList<>(callbacks)) {
            callback.onPropertyChanged(this, propertyId);
        }
    }
}
