/*
 * One notice dot with id, timestamp, title and content. The presence of this object alone makes
 * notifyRedDotChanged report a plain dot. Unknown decode indexes are skipped.
 */
package unnamed;

import com.laiwang.idl.FieldId;

public final class NoticeDot implements MsgPackDecodable {
    @FieldId(1) public Long noticeId;
    @FieldId(2) public Long timestamp;
    @FieldId(3) public String title;
    @FieldId(4) public String content;

    @Override
    public final void decode(int index, Object value) {
        switch (index) {
            case 1:
                noticeId = (Long) value;
                return;
            case 2:
                timestamp = (Long) value;
                return;
            case 3:
                title = (String) value;
                return;
            case 4:
                content = (String) value;
                return;
            default:
                return;
        }
    }
}
