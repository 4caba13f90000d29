package unnamed;

import com.laiwang.idl.FieldId;

/** The pushed number of sub-tasks of a task ding, and how many are finished. */
public class SubTaskCountUpdate implements MsgPackDecodable {
    @FieldId(1)
    public Long dingId;
    @FieldId(2)
    public Integer subTaskCount;
    @FieldId(3)
    public Integer count;

    @Override
    public void decode(int index, Object value) {
        switch (index) {
            case 1:
                dingId = (Long) value;
                break;
            case 2:
                subTaskCount = (Integer) value;
                break;
            case 3:
                count = (Integer) value;
                break;
            default:
                break;
        }
    }
}
