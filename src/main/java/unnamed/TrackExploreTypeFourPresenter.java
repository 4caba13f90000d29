package unnamed;

/**
 * Track Explore type four presenter
 */
public final class TrackExploreTypeFourPresenter extends TrackExplorePresenter {
    /**
     * Reads the stack TrackManager keeps for model type 4.
     */
    public TrackExploreTypeFourPresenter(TrackCallbacks.ModelCallback callback){
        super(callback, 4);
    }
}
