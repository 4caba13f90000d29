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

    public synchronized void clear() {
        reminds.clear();
    }
}
