package unnamed;

/** A chat row's topic area: its reply count and its interaction panel. */
public class TopicViewHolder {
    public final TopicReplyHolder replyHolder = new TopicReplyHolder();
    public final TopicInteractionHolder interactionPanel = new TopicInteractionHolder();
}
