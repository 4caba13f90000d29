package unnamed;

import java.util.Map;

/** A reply that quotes a message in markdown: the quote, the people it mentions, and what cancelling it does. */
public class MarkdownReplyInfo {

    public interface Callback {
        void onCancel();
    }

    public String content;
    public Map<Long, String> atUids;
    public Callback cancelCallback;

    public boolean isValid() {
        return content != null && !content.isEmpty();
    }
}
