/*
 * Result of creating a temporary post, holding only its id, which TempPostCallback passes to the
 * editor page.
 */
package unnamed;

import com.laiwang.idl.FieldId;

public final class TempPostResult implements MsgPackDecodable {
    @FieldId(1) public String tmpPostId;

    @Override
    public final void decode(int index, Object value) {
        switch (index) {
            case 1:
                tmpPostId = (String) value;
                return;
            default:
                return;
        }
    }
}
