/*
 * Request for a project's notice point. ProjectRedDotPresenter sets only projectId, leaving since,
 * type and userId null. decode fills fields by @FieldId index.
 */
package unnamed;

import com.laiwang.idl.FieldId;

public final class NoticePointRequest implements MsgPackDecodable {

    @FieldId(1) public String projectId;
    @FieldId(2) public Long since;
    @FieldId(3) public Integer type;
    @FieldId(4) public Long userId;

    @Override
    public final void decode(int index, Object value) {
        switch (index) {
            case 1:
                projectId = (String) value;
                return;
            case 2:
                since = (Long) value;
                return;
            case 3:
                type = (Integer) value;
                return;
            case 4:
                userId = (Long) value;
                return;
            default:
                return;
        }
    }
}
