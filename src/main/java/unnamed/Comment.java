/*
 * Holds one comment on a post, decoded field by field, and converts it into the SNCommentObject
 * used by the feed layer. toSNComment copies ids, users, text, time, uuid and mentions, and
 * toSNComments applies it to a list. The replies, visibility, extra counts, anonymity, level, rank
 * and pinned fields are decoded but are not carried into the SN object.
 */
package unnamed;

import com.alibaba.android.dingtalk.feedscore.idl.objects.SNCommentObject;
import com.laiwang.idl.FieldId;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class Comment implements MsgPackDecodable {
    @FieldId(1)
    public Long commentId;
    @FieldId(2)
    public Integer type;
    @FieldId(3)
    public CircleUserObject originUser;
    @FieldId(4)
    public CircleUserObject targetUser;
    @FieldId(5)
    public String content;
    @FieldId(6)
    public Long createAt;
    @FieldId(7)
    public String uuid;
    @FieldId(8)
    public Long postId;
    @FieldId(9)
    public Map<String, String> atUids;
    @FieldId(10)
    public Boolean isVisible;
    /**
     * Replies are instances of this same class; toSNComment does not convert them.
     */
    @FieldId(11)
    public List<Comment> replies;
    @FieldId(12)
    public Map<Integer, Integer> extraCounts;
    @FieldId(13)
    public Boolean isAnonymous;
    @FieldId(14)
    public Integer level;
    @FieldId(15)
    public Integer rank;
    @FieldId(16)
    public Long parentId;
    @FieldId(17)
    public Boolean isPinned;

    /**
     * Field ids without a case fall out of the switch with no effect, the same as a default branch
     * would.
     */
    @Override
    public final void decode(int fieldID, Object value) {
        switch (fieldID) {
            case 1:
                this.commentId = (Long) value;
                return;
            case 2:
                this.type = (Integer) value;
                return;
            case 3:
                this.originUser = (CircleUserObject) value;
                return;
            case 4:
                this.targetUser = (CircleUserObject) value;
                return;
            case 5:
                this.content = (String) value;
                return;
            case 6:
                this.createAt = (Long) value;
                return;
            case 7:
                this.uuid = (String) value;
                return;
            case 8:
                this.postId = (Long) value;
                return;
            case 9:
                this.atUids = (Map) value;
                return;
            case 10:
                this.isVisible = (Boolean) value;
                return;
            case 11:
                this.replies = (List) value;
                return;
            case 12:
                this.extraCounts = (Map) value;
                return;
            case 13:
                this.isAnonymous = (Boolean) value;
                return;
            case 14:
                this.level = (Integer) value;
                return;
            case 15:
                this.rank = (Integer) value;
                return;
            case 16:
                this.parentId = (Long) value;
                return;
            case 17:
                this.isPinned = (Boolean) value;
                return;
        }
    }

    /**
     * Returns null for a null model; otherwise each boxed number goes through
     * NumberUtils.getOrDefault with 0 as the fallback argument, both users go through
     * CircleUserObject.toSNUserObject, and bizType is set to 0 whatever the decoded data held.
     */
    public static SNCommentObject toSNComment(Comment commentModel) {
        if (commentModel == null) {
            return null;
        }
        SNCommentObject object = new SNCommentObject();
        object.commentId = NumberUtils.getOrDefault(commentModel.commentId, (long) 0);
        object.type = NumberUtils.getOrDefault(commentModel.type, 0);
        object.originUser = CircleUserObject.toSNUserObject(commentModel.originUser);
        object.targetUser = CircleUserObject.toSNUserObject(commentModel.targetUser);
        // The text goes through AtMentionUtils.stripPlaceholders rather than being copied, so the
        // SN object's content can differ from the decoded string.
        object.content = AtMentionUtils.stripPlaceholders(commentModel.content);
        object.createAt = NumberUtils.getOrDefault(commentModel.createAt, (long) 0);
        object.uuid = commentModel.uuid;
        // The mention map is shared by reference, so a change made through either object shows in
        // both.
        object.atUids = commentModel.atUids;
        object.bizType = 0;
        object.postId = NumberUtils.getOrDefault(commentModel.postId, (long) 0);
        object.parentId = NumberUtils.getOrDefault(commentModel.parentId, (long) 0);
        return object;
    }

    /**
     * A null list gives null, while a list that is empty or holds only nulls gives an empty list;
     * for example [c1, null, c2] yields two converted entries in the same order.
     */
    public static List<SNCommentObject> toSNComments(List<Comment> comments) {
        if (comments == null) {
            return null;
        }
        List<SNCommentObject> retComments = new ArrayList();
        for (Comment comModel : comments) {
            if (comModel != null) {
                retComments.add(toSNComment(comModel));
            }
        }
        return retComments;
    }
}
