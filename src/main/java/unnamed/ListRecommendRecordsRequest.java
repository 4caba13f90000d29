package unnamed;

/** Asks for the replays recommended for a conversation. */
public class ListRecommendRecordsRequest {
    public String conversationId;
}
