/*
 * Holds one circle post decoded from MsgPack: decode receives a field id and a value and stores
 * the value in the field whose @FieldId matches that id, ignoring any id outside 1 to 13.
 */
package unnamed;

import com.laiwang.idl.FieldId;

public final class CirclePostObject implements MsgPackDecodable {


    @FieldId(1)
    public Long postId;

    @FieldId(2)
    public String content;

    @FieldId(3)
    public String coverMediaId;

    @FieldId(4)
    public String shareUrl;

    @FieldId(5)
    public CircleUserObject author;

    @FieldId(6)
    public Integer postType;

    @FieldId(7)
    public String topicName;

    @FieldId(8)
    public Integer likeCount;

    @FieldId(9)
    public Integer commentCount;

    @FieldId(10)
    public Long createTime;

    @FieldId(11)
    public Integer visibility;

    @FieldId(12)
    public String bizId;

    @FieldId(13)
    public TopicDetailModel extraInfo;

    @Override
    public final void decode(int fieldId, Object value) {
        // Each value is cast to the field's type, so a value of another type throws
        // ClassCastException, while null is stored as is because casting null succeeds.
        switch (fieldId) {
            case 1:
                postId = (Long) value;
                return;
            case 2:
                content = (String) value;
                return;
            case 3:
                coverMediaId = (String) value;
                return;
            case 4:
                shareUrl = (String) value;
                return;
            case 5:
                // Nested objects must already be decoded, since they are cast straight to
                // CircleUserObject and, for id 13, TopicDetailModel.
                author = (CircleUserObject) value;
                return;
            case 6:
                postType = (Integer) value;
                return;
            case 7:
                topicName = (String) value;
                return;
            case 8:
                likeCount = (Integer) value;
                return;
            case 9:
                commentCount = (Integer) value;
                return;
            case 10:
                createTime = (Long) value;
                return;
            case 11:
                visibility = (Integer) value;
                return;
            case 12:
                bizId = (String) value;
                return;
            case 13:
                extraInfo = (TopicDetailModel) value;
                return;
        }
    }
}
