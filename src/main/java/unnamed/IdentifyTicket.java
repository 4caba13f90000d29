/*
 * Decodable holder of one text string under id 1; other ids are ignored.
 */
package unnamed;

import com.laiwang.idl.FieldId;

public final class IdentifyTicket implements MsgPackDecodable {
    @FieldId(1)
    public String text;

    public final void decode(int i, Object obj) {
        switch (i) {
            case 1:
                this.text = (String) obj;
                return;
            default:
                return;
        }
    }
}
