/*
 * Post data filled by decode from ids 1 through 5 into boxed fields. Any id the message lacks
 * leaves its field null.
 */
package unnamed;

import com.laiwang.idl.FieldId;

import java.util.List;

public final class PostModel implements MsgPackDecodable {
    @FieldId(5)
    public String content;
    @FieldId(3)
    public List<String> mediaIds;
    @FieldId(1)
    public Long postId;
    @FieldId(2)
    public Integer postType;
    @FieldId(4)
    public Integer visibility;

    @Override
    public final void decode(int fieldId, Object value) {
        switch (fieldId) {
            case 1:
                this.postId = (Long) value;
                return;
            case 2:
                this.postType = (Integer) value;
                return;
            case 3:
                this.mediaIds = (List) value;
                return;
            case 4:
                this.visibility = (Integer) value;
                return;
            case 5:
                this.content = (String) value;
                return;
            default:
                return;
        }
    }
}
