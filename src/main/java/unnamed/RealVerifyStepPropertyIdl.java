package unnamed;

import com.laiwang.idl.FieldId;

/**
 * Wire model: fields absent from the payload stay null; unknown field ids are ignored.
 */
public final class RealVerifyStepPropertyIdl implements MsgPackDecodable {
    @FieldId(1)
    public Long code;

    @FieldId(2)
    public String name;

    @FieldId(3)
    public Boolean optional;

    @Override
    public final void decode(int fieldId, Object value) {
        switch (fieldId) {
            case 1:
                this.code = (Long) value;
                return;
            case 2:
                this.name = (String) value;
                return;
            case 3:
                this.optional = (Boolean) value;
                return;
            default:
                return;
        }
    }
}
