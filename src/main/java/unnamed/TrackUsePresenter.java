/*
 * Delivers the recent-use icon models straight from the stack manager's in-memory cache,
 * synchronously and with no filtering. The enabled flag is set and cleared within this one call.
 */
package unnamed;

import java.util.List;

public final class TrackUsePresenter extends DefaultStateListener {

    private TrackCallbacks.ModelCallback view;

    public TrackUsePresenter(TrackCallbacks.ModelCallback callback) {
        view = callback;
    }

    @Override
    public final void onStateChanged() {
        enabled = true;

        TrackLogger.logMessage("track", "TrackUsePresenter.loadData:");
        TrackUseStackManager RecentUseStackManager
                = TrackManager.getInstance().getRecentModel();  //get recent model
        // Stays null when no manager exists, so the view receives null rather than an empty list.
        List<IconTrackModel> models = null;
        if (RecentUseStackManager != null) {//get list from cache
            models = RecentUseStackManager.getModels();
            TrackLogger.logMessage("track", "TrackUsePresenter.loadData:%s", models.size());
        } else {
            TrackLogger.logMessage("track", "TrackUsePresenter.loadData:RecentUseStackManager is null");
        }
        //loaded
        enabled = false;
        if (view != null) {
            view.onModelsLoaded(models);
        }
    }

}
