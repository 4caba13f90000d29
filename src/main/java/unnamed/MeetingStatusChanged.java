package unnamed;

import com.laiwang.idl.FieldId;

/**
 * The pushed news that someone answered a meeting ding: the ding, who, their answer (an operation
 * state for the user's own), and the meeting's counts of positive answers and of no answer.
 */
public class MeetingStatusChanged implements MsgPackDecodable {
    @FieldId(1)
    public String dingId;
    @FieldId(2)
    public String uid;
    @FieldId(3)
    public Integer status = 0;
    @FieldId(4)
    public Integer positiveStatusCount;
    @FieldId(5)
    public Integer unResponseStatusCount;

    @Override
    public void decode(int index, Object value) {
        switch (index) {
            case 1:
                dingId = (String) value;
                break;
            case 2:
                uid = (String) value;
                break;
            case 3:
                status = (Integer) value;
                break;
            case 4:
                positiveStatusCount = (Integer) value;
                break;
            case 5:
                unResponseStatusCount = (Integer) value;
                break;
            default:
                break;
        }
    }
}
