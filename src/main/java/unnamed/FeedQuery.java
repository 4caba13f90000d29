/*
 * A feed query keyed by corp and project with a since/until range. decode maps each @FieldId index
 * to its field, skips unknown indexes, and throws on a mistyped value.
 */
package unnamed;

import com.laiwang.idl.FieldId;

public final class FeedQuery implements MsgPackDecodable {
    @FieldId(1) public String corpId;
    @FieldId(2) public String projectId;
    @FieldId(3) public Long since;
    @FieldId(4) public Long until;

    @Override
    public final void decode(int index, Object value) {
        switch (index) {
            case 1:
                corpId = (String) value;
                return;
            case 2:
                projectId = (String) value;
                return;
            case 3:
                since = (Long) value;
                return;
            case 4:
                until = (Long) value;
                return;
            default:
                return;
        }
    }
}
