package unnamed;

/**
 * Track Conversation Stack Manager
 */
public final class TrackConversationStackManager extends TrackStackManager<ConversationTrackModel> {

    /**
     * Capped at the recent chat count; stored through FixedTypeTrackDataSource.
     */
    @Override
    protected final int getMaxSize() {
        return TrackConfig.getRecentChatCount(); //set max size
    }

    @Override
    protected final BaseTrackDataSource createDataSource() {
        return new FixedTypeTrackDataSource(); //set data source
    }

}
