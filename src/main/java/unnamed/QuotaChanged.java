package unnamed;

import com.laiwang.idl.FieldId;

/** The pushed ding quota of the user: how many dings the plan allows and how many are left. */
public class QuotaChanged implements MsgPackDecodable {
    @FieldId(1)
    public Integer total;
    @FieldId(2)
    public Integer remain;

    @Override
    public void decode(int index, Object value) {
        switch (index) {
            case 1:
                total = (Integer) value;
                break;
            case 2:
                remain = (Integer) value;
                break;
            default:
                break;
        }
    }
}
