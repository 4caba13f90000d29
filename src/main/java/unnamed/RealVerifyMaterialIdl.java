/*
 * Fills its eight string fields one field id at a time through decode, with ids 1 to 8 mapping to
 * the fields in declaration order.
 */
package unnamed;

import com.laiwang.idl.FieldId;

/**
 * Wire model: fields absent from the payload stay null; unknown field ids are ignored.
 */
public final class RealVerifyMaterialIdl implements MsgPackDecodable {
    /**
     * The field ids in the annotations match the switch cases in decode; changing one without the
     * other silently drops that field.
     */
    @FieldId(1)
    public String name;

    @FieldId(2)
    public String code;

    @FieldId(3)
    public String identityFrontPic;

    @FieldId(4)
    public String identityBackPic;

    @FieldId(5)
    public String upperBodyPic;

    @FieldId(6)
    public String biometric;

    @FieldId(7)
    public String handGesture;

    @FieldId(8)
    public String identityInHand;

    @Override
    public final void decode(int fieldId, Object value) {
        // Each case casts to String, so a value of another type throws ClassCastException. A null
        // value clears the field, and a repeated id keeps the last value.
        switch (fieldId) {
            case 1:
                this.name = (String) value;
                return;
            case 2:
                this.code = (String) value;
                return;
            case 3:
                this.identityFrontPic = (String) value;
                return;
            case 4:
                this.identityBackPic = (String) value;
                return;
            case 5:
                this.upperBodyPic = (String) value;
                return;
            case 6:
                this.biometric = (String) value;
                return;
            case 7:
                this.handGesture = (String) value;
                return;
            case 8:
                this.identityInHand = (String) value;
                return;
            default:
                return;
        }
    }
}
