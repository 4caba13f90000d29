/*
 * Receives decoded view, edit, share, download and delete flags through decode, which stores each
 * field id's value as a Boolean. Flags never sent remain null, and ids outside 1 to 5 are ignored.
 */
package unnamed;

import com.laiwang.idl.FieldId;

public final class Permissions implements MsgPackDecodable {

    @FieldId(1) public Boolean canView;
    @FieldId(2) public Boolean canEdit;
    @FieldId(3) public Boolean canShare;
    @FieldId(4) public Boolean canDownload;
    @FieldId(5) public Boolean canDelete;

    @Override
    public final void decode(final int fieldId, final Object value) {
        switch (fieldId) {
            case 1:
                // A null value resets a flag to unset.
                this.canView = (Boolean) value;
                break;
            case 2:
                this.canEdit = (Boolean) value;
                break;
            case 3:
                this.canShare = (Boolean) value;
                break;
            case 4:
                this.canDownload = (Boolean) value;
                break;
            case 5:
                this.canDelete = (Boolean) value;
                break;
            default:
                break;
        }
    }
}
