package unnamed;

/**
 * The markdown reply that goes with the next send: its quote is put before the typed text; a
 * reply of a service group's answer also keeps the answer it is about.
 */
public class MarkdownInputCache {
    public String content;
    public MarkdownReplyInfo info;
    /** A service group's answer, replied to through the input (not sent directly). */
    public boolean pendingAnswer;

    public void applyReply(String content, MarkdownReplyInfo info, boolean pendingAnswer, boolean replace, boolean showQuote) {
        if (!replace && this.content != null) {
            return;
        }
        this.content = showQuote ? content : null;
        this.info = info;
        this.pendingAnswer = pendingAnswer;
    }

    public boolean hasReply() {
        return info != null;
    }

    /** The text to send: the quote, a blank line, then the typed text. */
    public String compose(String typed) {
        if (content == null || content.isEmpty()) {
            return typed;
        }
        return content + "\n\n" + typed;
    }

    public void clear() {
        content = null;
        info = null;
        pendingAnswer = false;
    }
}
