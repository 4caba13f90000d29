/*
 * Fills a verification step's code, name, desc and property list one field id at a time through
 * decode.
 */
package unnamed;

import com.laiwang.idl.FieldId;

import java.util.List;

/**
 * Wire model: fields absent from the payload stay null; unknown field ids are ignored.
 */
public final class RealVerifyStepItemIdl implements MsgPackDecodable {
    @FieldId(1)
    public Long code;

    @FieldId(2)
    public String name;

    @FieldId(3)
    public String desc;

    @FieldId(4)
    public List<RealVerifyStepPropertyIdl> properties;

    @Override
    public final void decode(int fieldId, Object value) {
        switch (fieldId) {
            case 1:
                // This is a plain cast, not a conversion, so an Integer value here throws
                // ClassCastException.
                this.code = (Long) value;
                return;
            case 2:
                this.name = (String) value;
                return;
            case 3:
                this.desc = (String) value;
                return;
            case 4:
                // The cast is unchecked: element types are not verified here, so a wrong element
                // surfaces only when the list is read.
                this.properties = (List<RealVerifyStepPropertyIdl>) value;
                return;
            default:
                return;
        }
    }
}
