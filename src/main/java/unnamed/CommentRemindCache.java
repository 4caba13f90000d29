package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The unread comments on dings, until they are read. */
public class CommentRemindCache {
    private final List<CommentRemind> reminds = new ArrayList<>();

    public synchronized void add(CommentRemind remind) {
        if (remind != null) {
            reminds.add(remind);
        }
    }

    public synchronized List<CommentRemind> getReminds() {
        return new ArrayList<>(reminds);
    }

    /** Drops the reminds of the comment (it was deleted). */
    public synchronized void remove(Long dingId, Long commentId) {
        for (java.util.Iterator<CommentRemind> it = reminds.iterator(); it.hasNext(); ) {
            CommentRemind remind = it.next();
            if (java.util.Objects.equals(remind.dingId, dingId) && java.util.Objects.equals(remind.commentId, commentId)) {
                it.remove();
            }
        }
    }

    public synchronized void clear() {
        reminds.clear();
    }
}
