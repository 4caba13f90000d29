/*
 * Fills a customer-contact record from a decoded message payload, one field at a time: the decoder
 * calls decode once for each field id it finds, and ids 1 to 6 each set one string field.
 */
package unnamed;

import com.laiwang.idl.FieldId;

/**
 * Wire model: fields absent from the payload stay null; unknown field ids are ignored.
 */
public final class IdentifyMember implements MsgPackDecodable {
    @FieldId(1)
    public String customerId;

    @FieldId(2)
    public String contactId;

    @FieldId(3)
    public String customerName;

    @FieldId(4)
    public String contactPerson;

    @FieldId(5)
    public String contactPhone;

    @FieldId(6)
    public String contactPosition;

    /**
     * Each case number must match the FieldId on its field; a value that is not a String makes the
     * cast throw ClassCastException, and a null value leaves the field null.
     */
    @Override
    public final void decode(int fieldId, Object value) {
        switch (fieldId) {
            case 1:
                this.customerId = (String) value;
                return;
            case 2:
                this.contactId = (String) value;
                return;
            case 3:
                this.customerName = (String) value;
                return;
            case 4:
                this.contactPerson = (String) value;
                return;
            case 5:
                this.contactPhone = (String) value;
                return;
            case 6:
                this.contactPosition = (String) value;
                return;
            default:
                return;
        }
    }
}
