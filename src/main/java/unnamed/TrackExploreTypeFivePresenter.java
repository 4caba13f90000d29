package unnamed;

/**
 * Track Explore type five presenter
 */
public final class TrackExploreTypeFivePresenter extends TrackExplorePresenter {
    /**
     * Reads the stack TrackManager keeps for model type 5.
     */
    public TrackExploreTypeFivePresenter(TrackCallbacks.ModelCallback callback){
        super(callback, 5);
    }
}
