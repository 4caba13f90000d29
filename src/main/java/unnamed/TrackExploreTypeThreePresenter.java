package unnamed;

/**
 * Track Explore type three presenter
 */
public final class TrackExploreTypeThreePresenter extends TrackExplorePresenter {
    /**
     * Reads the stack TrackManager keeps for model type 3.
     */
    public TrackExploreTypeThreePresenter(TrackCallbacks.ModelCallback callback){
        super(callback, 3);
    }
}
