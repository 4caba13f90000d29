/*
 * Holds a tag attached to a post, with id, name and type, decoded by field id, and converts a list
 * of tags into SNPostTagObject entries for Post.toSNPost.
 */
package unnamed;

import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostTagObject;
import com.laiwang.idl.FieldId;

import java.util.ArrayList;
import java.util.List;

public final class PostTag implements MsgPackDecodable {
    @FieldId(1)
    public Long tagId;
    @FieldId(2)
    public String name;
    @FieldId(3)
    public Integer tagType;

    @Override
    public final void decode(int fieldID, Object value) {
        switch (fieldID) {
            case 1:
                this.tagId = (Long) value;
                return;
            case 2:
                this.name = (String) value;
                return;
            case 3:
                this.tagType = (Integer) value;
                return;
            default:
                return;
        }
    }

    /**
     * Returns null when CollectionUtils.isEmpty reports the list empty, unlike
     * Comment.toSNComments; null entries are skipped, and tagId and tagType pass through
     * NumberUtils.getOrDefault with 0 as the fallback, so [t1, null] gives a one-element list.
     */
    public static List<SNPostTagObject> toSNPostTags(List<PostTag> tagModels) {
        if (CollectionUtils.isEmpty(tagModels)) {
            return null;
        }
        List<SNPostTagObject> retTags = new ArrayList(tagModels.size());
        for (PostTag tag : tagModels) {
            if (tag != null) {
                SNPostTagObject tagObj = null;
                if (tag != null) {
                    tagObj = new SNPostTagObject();
                    tagObj.tagId = NumberUtils.getOrDefault(tag.tagId, (long) 0);
                    tagObj.name = tag.name;
                    tagObj.tagType = NumberUtils.getOrDefault(tag.tagType, 0);
                }
                retTags.add(tagObj);
            }
        }
        return retTags;
    }
}
