package unnamed;

import java.util.List;

/** The comments or likes of a space file. */
public class CommentListModel {
    public List<CommentModel> comments;
    public long total;
    public boolean hasMore;
}
