/*
 * Content item filled by decode from ids 1 through 8 into boxed fields. Any field the message does
 * not carry stays null.
 */
package unnamed;

import com.laiwang.idl.FieldId;

public final class ContentModel implements MsgPackDecodable {
    @FieldId(6)
    public String coverUrl;
    @FieldId(1)
    public Long contentId;
    @FieldId(3)
    public Integer contentType;
    @FieldId(7)
    public Integer sortOrder;
    @FieldId(2)
    public Long parentId;
    @FieldId(8)
    public String source;
    @FieldId(5)
    public String summary;
    @FieldId(4)
    public String title;

    @Override
    public final void decode(int i, Object obj) {
        switch (i) {
            case 1:
                this.contentId = (Long) obj;
                return;
            case 2:
                this.parentId = (Long) obj;
                return;
            case 3:
                this.contentType = (Integer) obj;
                return;
            case 4:
                this.title = (String) obj;
                return;
            case 5:
                this.summary = (String) obj;
                return;
            case 6:
                this.coverUrl = (String) obj;
                return;
            case 7:
                this.sortOrder = (Integer) obj;
                return;
            case 8:
                this.source = (String) obj;
                return;
            default:
                return;
        }
    }
}
