/*
 * Topic record filled by decode from ids 1 through 11 into boxed fields. Any field the message
 * lacks stays null.
 */
package unnamed;

import com.laiwang.idl.FieldId;

import java.util.List;

public final class TopicDetailModel implements MsgPackDecodable {
    @FieldId(5)
    public Long authorId;
    @FieldId(10)
    public String category;
    /**
     * The list is stored as decode receives it, through a raw cast, so its elements are not
     * checked to be ContentModel when assigned.
     */
    @FieldId(11)
    public List<ContentModel> contents;
    @FieldId(3)
    public Long createTime;
    @FieldId(7)
    public String coverUrl;
    @FieldId(9)
    public String description;
    @FieldId(4)
    public Long updateTime;
    @FieldId(1)
    public Long topicId;
    @FieldId(6)
    public Integer status;
    @FieldId(8)
    public Long viewCount;
    @FieldId(2)
    public String title;

    @Override
    public final void decode(int fieldId, Object value) {
        switch (fieldId) {
            case 1:
                this.topicId = (Long) value;
                return;
            case 2:
                this.title = (String) value;
                return;
            case 3:
                this.createTime = (Long) value;
                return;
            case 4:
                this.updateTime = (Long) value;
                return;
            case 5:
                this.authorId = (Long) value;
                return;
            case 6:
                this.status = (Integer) value;
                return;
            case 7:
                this.coverUrl = (String) value;
                return;
            case 8:
                this.viewCount = (Long) value;
                return;
            case 9:
                this.description = (String) value;
                return;
            case 10:
                this.category = (String) value;
                return;
            case 11:
                this.contents = (List) value;
                return;
            default:
                return;
        }
    }
}
