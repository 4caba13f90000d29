/*
 * Holds a post's comments, comment summaries, the viewer's like type and the users who liked, and
 * toSNInteraction converts all four into an InteractionObject. Each of the result's three lists is
 * created empty before it is filled, so a non-null model never yields null lists, even when the
 * decoded ones are absent.
 */
package unnamed;

import com.alibaba.android.dingtalk.feedscore.idl.objects.CommentSummaryObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.InteractionObject;
import com.laiwang.idl.FieldId;

import java.util.ArrayList;
import java.util.List;

public final class Interaction implements MsgPackDecodable {
    @FieldId(1)
    public List<Comment> comments;
    @FieldId(2)
    public List<CommentSummary> summaries;
    @FieldId(3)
    public Integer likeType;
    @FieldId(4)
    public List<CircleUserObject> likeUsers;

    @Override
    public final void decode(int fieldID, Object value) {
        switch (fieldID) {
            case 1:
                this.comments = (List) value;
                return;
            case 2:
                this.summaries = (List) value;
                return;
            case 3:
                this.likeType = (Integer) value;
                return;
            case 4:
                this.likeUsers = (List) value;
                return;
            default:
                return;
        }
    }

    /**
     * Returns null only for a null model. Comments go through Comment.toSNComment with null
     * entries skipped; for example comments [c1, null] with no summaries give one mComments entry
     * and an empty mCommentSummary.
     */
    public static InteractionObject toSNInteraction(Interaction interactionModel) {
        InteractionObject object = null;
        if (interactionModel != null) {
            int i;
            object = new InteractionObject();
            object.mComments = new ArrayList();
            if (interactionModel.comments != null) {
                for (Comment comModel : interactionModel.comments) {
                    if (comModel != null) {
                        object.mComments.add(Comment.toSNComment(comModel));
                    }
                }
            }
            object.mCommentSummary = new ArrayList();
            if (interactionModel.summaries != null) {
                for (CommentSummary commentSummary : interactionModel.summaries) {
                    if (commentSummary != null) {
                        List<CommentSummaryObject> list = object.mCommentSummary;
                        CommentSummaryObject params = commentSummary == null ? null : new CommentSummaryObject();
                        if (params != null) {
                            // Each summary's type and count, like likeType below, pass through
                            // NumberUtils.getOrDefault with 0 as the fallback.
                            params.mType = NumberUtils.getOrDefault(commentSummary.summaryType, 0);
                            params.mCount = NumberUtils.getOrDefault(commentSummary.summaryCount, 0);
                        }
                        list.add(params);
                    }
                }
            }
            object.myLikeType = NumberUtils.getOrDefault(interactionModel.likeType, 0);
            object.mLatestLikeUser = new ArrayList();
            if (interactionModel.likeUsers != null) {
                // Like users are converted by index and, unlike comments and summaries, null
                // entries are not skipped; each is handed to CircleUserObject.toSNUserObject as it
                // is, keeping list size and order.
                i = 0;
                while (true) {
                    if (i >= interactionModel.likeUsers.size()) {
                        break;
                    }
                    object.mLatestLikeUser.add(CircleUserObject.toSNUserObject(interactionModel.likeUsers.get(i)));
                    i++;
                }
            }
        }
        return object;
    }
}
