/*
 * Callback types: one reports enablement and state changes, the other receives a list of loaded
 * models.
 */
package unnamed;

import java.util.List;

public interface TrackCallbacks {

    interface StateListener {
        boolean isEnabled();

        void onStateChanged();

    }

    interface ModelCallback<T extends TrackModel> {
        void onModelsLoaded(List<T> models);
    }
}
