package unnamed;

/** The draft of a reply: the draft's text, and the id of the message that it answers. */
public class ReplyDraftModel extends DraftModel {
    public long replyMessageId;

    public ReplyDraftModel() {
        super(1);
    }
}
