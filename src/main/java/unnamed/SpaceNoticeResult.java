/*
 * Space-wide notice result. refresh shows a positive redCount as a number, else redPoint as a dot,
 * else hides. projectNotices is cast as a raw list, so element types are not checked.
 */
package unnamed;

import com.laiwang.idl.FieldId;

import java.util.List;

public final class SpaceNoticeResult implements MsgPackDecodable {

    @FieldId(1) public Integer redCount;
    @FieldId(2) public Boolean redPoint;
    @FieldId(3) public List<ProjectNoticeCount> projectNotices;

    @Override
    public final void decode(int index, Object value) {
        switch (index) {
            case 1:
                redCount = (Integer) value;
                return;
            case 2:
                redPoint = (Boolean) value;
                return;
            case 3:
                projectNotices = (List) value;
                return;
            default:
                return;
        }
    }

}
