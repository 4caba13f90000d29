/*
 * Space notice request with a single optional org id; refresh sends it unset.
 */
package unnamed;

import com.laiwang.idl.FieldId;

public final class SpaceNoticeRequest implements MsgPackDecodable {
    @FieldId(1) public String orgId;

    @Override
    public final void decode(int index, Object value) {
        switch (index) {
            case 1:
                orgId = (String) value;
                return;
            default:
                return;
        }
    }
}
