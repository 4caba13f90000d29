package unnamed;

import com.laiwang.idl.FieldId;

public final class DeviceBindInfo2 implements MsgPackDecodable {

    @FieldId(1)
    public KeyValueLabelModel primaryRef;

    @FieldId(2)
    public KeyValueLabelModel secondaryRef;

    @FieldId(3)
    public Integer startTime;

    @FieldId(4)
    public Integer endTime;

    @FieldId(5)
    public Integer retryCount;

    @FieldId(6)
    public Boolean enabled;

    @Override
    public final void decode(int idx, Object value) {
        // Fields 1 and 2 expect already decoded KeyValueLabelModel instances, and any other type
        // throws ClassCastException. Indices outside 1 to 6 are ignored, and each case must match
        // its field's @FieldId.
        switch (idx) {
            case 1:
                primaryRef = (KeyValueLabelModel) value;
                break;
            case 2:
                secondaryRef = (KeyValueLabelModel) value;
                break;
            case 3:
                startTime = (Integer) value;
                break;
            case 4:
                endTime = (Integer) value;
                break;
            case 5:
                retryCount = (Integer) value;
                break;
            case 6:
                enabled = (Boolean) value;
                break;
        }
    }
}
