package unnamed;

/**
 * Track Use Stack Manager
 */
public final class TrackUseStackManager extends TrackStackManager<IconTrackModel> {

    /**
     * Capped at the recent used count; stored through MidRangeTrackDataSource.
     */
    @Override
    protected final int getMaxSize() {
        return TrackConfig.getRecentUsedCount(); //set max size
    }

    @Override
    protected final BaseTrackDataSource createDataSource() {
        return new MidRangeTrackDataSource(); //set data source
    }

}
