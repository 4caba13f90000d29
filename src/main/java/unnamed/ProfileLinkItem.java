/*
 * Holds a labeled string value with start and end times as Long; decode fills them for indices 1
 * to 4 and ignores any other index.
 */
package unnamed;

import com.laiwang.idl.FieldId;

public final class ProfileLinkItem implements MsgPackDecodable {
    @FieldId(4)
    public Long endTime;
    @FieldId(1)
    public String label;
    @FieldId(3)
    public Long startTime;
    @FieldId(2)
    public String value;

    @Override
    final public void decode(final int index, final Object value) {
        switch (index) {
            case 1:
                label = (String) value;
                break;
            case 2:
                // The parameter named value hides the field, so this. is required; without it only
                // the parameter would change.
                this.value = (String) value;
                break;
            case 3:
                startTime = (Long) value;
                break;
            case 4:
                endTime = (Long) value;
                break;
        }
    }
}
