/*
 * Keeps recent explore message models, capped at the configured explore count and persisted
 * through a data source limited to a biz type range.
 */
package unnamed;

/**
 * Track Explore Stack Manager
 */
public final class TrackExploreStackManager extends TrackStackManager<MessageTrackModel> {
    private int rangeStart;
    private int rangeEnd;

    /**
     * The range takes effect only when getDataSource first creates the data source.
     */
    public TrackExploreStackManager(int bizTypeRangeStart, int bizTypeRangeEnd){
        rangeStart = bizTypeRangeStart;
        rangeEnd = bizTypeRangeEnd;
    }

    @Override
    protected final int getMaxSize() {
        return TrackConfig.getRecentExploreCount(); //set max size
    }

    @Override
    protected final BaseTrackDataSource createDataSource() {
        return new RangeTrackDataSource(rangeStart, rangeEnd); //set data source
    }


}
