/*
 * Decodes a page of user summaries with a numeric cursor, title, more-flag, message and tags;
 * unset fields stay null.
 */
package unnamed;

import com.laiwang.idl.FieldId;

import java.util.List;

public final class UserListResponse implements MsgPackDecodable {
    @FieldId(1)
    public List<UserSummary> users;
    @FieldId(2)
    public Long cursor;
    @FieldId(3)
    public String title;
    @FieldId(4)
    public Boolean hasMore;
    @FieldId(5)
    public String message;
    @FieldId(6)
    public List<String> tags;

    @Override
    public final void decode(int fieldId, Object value) {
        switch(fieldId) {
            case 1:
                // Raw cast: elements are only checked as UserSummary when they are later read.
                this.users = (List)value;
                return;
            case 2:
                this.cursor = (Long)value;
                return;
            case 3:
                this.title = (String)value;
                return;
            case 4:
                this.hasMore = (Boolean)value;
                return;
            case 5:
                this.message = (String)value;
                return;
            case 6:
                // Falls into the empty default, which just ends the switch; other ids change
                // nothing.
                this.tags = (List)value;
            default:
        }
    }
}
