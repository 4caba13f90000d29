package unnamed;

/** Replies to a service group's answers. */
public final class ReplyResults {
    private ReplyResults() {
    }

    /** The answer replied to: its message, its id, and whether the reply is sent at once. */
    public static class ReplyResult {
        public final long messageId;
        public final String answerId;
        public final boolean replyDirectly;

        public ReplyResult(long messageId, String answerId, boolean replyDirectly) {
            this.messageId = messageId;
            this.answerId = answerId;
            this.replyDirectly = replyDirectly;
        }
    }
}
