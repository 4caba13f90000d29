/*
 * Holds the contact fields an organisation defines for external contacts, filled in as a decoder
 * hands each field id and its value to decode. Decode stores the value in the field whose FieldId
 * matches that id. There are seven single fields, one list of custom fields and an invite-channel
 * flag.
 */
package unnamed;

import com.laiwang.idl.FieldId;

import java.util.List;

/**
 * Wire model: fields absent from the payload stay null; unknown field ids are ignored.
 */
public final class ExtContactFieldsModel implements MsgPackDecodable {
    @FieldId(1)
    public OrgExtFieldModel nameField;

    @FieldId(2)
    public OrgExtFieldModel mobileField;

    @FieldId(3)
    public OrgExtFieldModel companyField;

    @FieldId(4)
    public OrgExtFieldModel titleField;

    @FieldId(5)
    public OrgExtFieldModel workstationField;

    @FieldId(6)
    public OrgExtFieldModel mailField;

    @FieldId(7)
    public OrgExtFieldModel remarkField;

    @FieldId(8)
    public List<OrgExtFieldModel> extFields;

    @FieldId(9)
    public Boolean showInviteChannel;

    @Override
    public final void decode(int fieldId, Object value) {
        // Each case must match the FieldId of its field. A value of another type throws
        // ClassCastException, and a null value clears the field.
        switch (fieldId) {
            case 1:
                this.nameField = (OrgExtFieldModel) value;
                return;
            case 2:
                this.mobileField = (OrgExtFieldModel) value;
                return;
            case 3:
                this.companyField = (OrgExtFieldModel) value;
                return;
            case 4:
                this.titleField = (OrgExtFieldModel) value;
                return;
            case 5:
                this.workstationField = (OrgExtFieldModel) value;
                return;
            case 6:
                this.mailField = (OrgExtFieldModel) value;
                return;
            case 7:
                this.remarkField = (OrgExtFieldModel) value;
                return;
            case 8:
                // This cast is unchecked, so the list's elements are only checked when they are
                // read.
                this.extFields = (List<OrgExtFieldModel>) value;
                return;
            case 9:
                this.showInviteChannel = (Boolean) value;
                return;
            default:
                return;
        }
    }
}
